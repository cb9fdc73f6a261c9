package com.ijipin.system;

import java.io.Serializable;

/** The signed-in user: the employee's id and the folder of the user's skin. */
public class UserInfor implements Serializable {

    private int ygid;
    private String pflj;

    public UserInfor(int ygid, String pflj) {
        this.ygid = ygid;
        this.pflj = pflj;
    }

    public int getYGID() {
        return ygid;
    }

    public String getPFLJ() {
        return pflj;
    }
}
