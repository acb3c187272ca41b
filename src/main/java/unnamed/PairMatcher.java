package unnamed;

/**
 * 组合配对匹配器
 */
public interface PairMatcher {
	/**
	 * 返回下标为i,j的二元组是否通过匹配
	 *
	 * @return 如果通过匹配返回true, 否则返回false
	 */
	boolean matches(int i, int j);
}
