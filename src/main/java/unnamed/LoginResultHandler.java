/*
 * Processes the login API result and reports the outcome to LoginActivity's handler as a message
 * code. On status "0" it stores the returned PersonalData in the activity and requires at least
 * one role from "1" to "4". It then copies the role list, turn scope, admin flag, department id
 * and default service into the activity and sends 8. Status "0007" sends 10, and every other
 * status sends 9.
 */
package unnamed;

import com.ralreno.oncon.activity.LoginActivity;
import com.ralreno.oncon.data.PersonalData;

import java.util.ArrayList;

public final class LoginResultHandler implements ApiRequest.ResponseListener {
    private LoginActivity activity;

    public LoginResultHandler(LoginActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onResult(ApiResult result) {
        String status = result.status;
        if("0".equals(status)) {
            // getData() must return a non-null PersonalData here, because the next line reads a
            // field from it.
            LoginActivity.setPersonalData(this.activity, (PersonalData)result.getData());
            ArrayList<String> rolesList = LoginActivity.getPersonalData(this.activity).rolesList;
            // A null or empty role list has no role from "1" to "4", so it gets message 14.
            if(rolesList == null || rolesList.size() <= 0) {
                this.activity.handler.sendEmptyMessage(14);
                return;
            }
            // Becomes true on any matching role and never turns back. For example, roles
            // ["5","3"]: "5" hits the continue, and "3" sets the flag.
            boolean isExpert = false;
            for(int index = 0; index < rolesList.size(); ++index) {
                String ss = rolesList.get(index);
                if(!"1".equals(ss) && !"2".equals(ss) && !"3".equals(ss) && !"4".equals(ss)) {
                    continue;
                }

                isExpert = true;
            }

            if(!isExpert) {
                this.activity.handler.sendEmptyMessage(14);
                return;
            }

            // Reached only after the role check passes, so a user rejected with 14 gets none of
            // these activity fields set.
            LoginActivity.setRoleList(this.activity, rolesList);
            LoginActivity.setTurnScope(this.activity, LoginActivity.getPersonalData(this.activity).turnScope);
            LoginActivity.setIsAdmin(this.activity, LoginActivity.getPersonalData(this.activity).isAdmin);
            LoginActivity.setDepartmentId(this.activity, LoginActivity.getPersonalData(this.activity).departmentId);
            LoginActivity.setLoginMode(this.activity, LoginActivity.getPersonalData(this.activity).default_service);
            this.activity.handler.sendEmptyMessage(8);
        } else if("0007".equals(status)) {
            this.activity.handler.sendEmptyMessage(10);
        } else {
            this.activity.handler.sendEmptyMessage(9);
        }
    }
}
