/*
 * Holds the BMID and BMMC of one DEPARTMENT row as Department.toInfor reads it; the selected BMBH
 * column is not kept.
 */
package com.ijipin.system;

import java.sql.ResultSet;
import java.sql.SQLException;

/** A department (部门): its id and name. */
public class DepartmentInfor {

    private int bmid;
    private String bmmc;

    DepartmentInfor(ResultSet rs) throws SQLException {
        bmid = rs.getInt("BMID");
        bmmc = rs.getString("BMMC");
    }

    public int getBMID() {
        return bmid;
    }

    public String getBMMC() {
        return bmmc;
    }
}
