/*
 * Request contract: parseResponse takes the answer text, and the two getters return it parsed.
 */
package unnamed;

/**
 * 版本检查请求: toString is the document sent, parseResponse reads the answer.
 */
public interface UpdateRequest {

	void parseResponse(String xml);

	Object getResponse();

	Object getResult();
}
