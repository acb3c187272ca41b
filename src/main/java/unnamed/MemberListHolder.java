/*
 * Global, mutable list of selected member strings held in a static field.
 */
package unnamed;

import java.util.ArrayList;

public final class MemberListHolder {

    public static ArrayList<String> selectedMembers = new ArrayList<String>();

}
