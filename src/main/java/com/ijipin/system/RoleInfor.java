/*
 * Holds the JSID, JSMC and JSBZ of one ROLE row, copied out of the result set at construction so
 * the bean outlives the statement that Role closes.
 */
package com.ijipin.system;

import java.sql.ResultSet;
import java.sql.SQLException;

/** A role (角色): its id, name and note. */
public class RoleInfor {

    private int jsid;
    private String jsmc;
    private String jsbz;

    RoleInfor(ResultSet rs) throws SQLException {
        jsid = rs.getInt("JSID");
        jsmc = rs.getString("JSMC");
        jsbz = rs.getString("JSBZ");
    }

    public int getJSID() {
        return jsid;
    }

    public String getJSMC() {
        return jsmc;
    }

    public String getJSBZ() {
        return jsbz;
    }
}
