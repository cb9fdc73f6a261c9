/*
 * Holds one row of Position's join: the position's ZWID, ZWMC and department id ZWBM, plus BMMC
 * from the joined DEPARTMENT row.
 */
package com.ijipin.system;

import java.sql.ResultSet;
import java.sql.SQLException;

/** A position (职务): its id, name, department id (ZWBM) and that department's name. */
public class PositionInfor {

    private int zwid;
    private String zwmc;
    private int zwbm;
    private String bmmc;

    PositionInfor(ResultSet rs) throws SQLException {
        zwid = rs.getInt("ZWID");
        zwmc = rs.getString("ZWMC");
        zwbm = rs.getInt("ZWBM");
        // BMMC is null when the left join found no department, and getInt on a null ZWBM yields 0.
        bmmc = rs.getString("BMMC");
    }

    public int getZWID() {
        return zwid;
    }

    public String getZWMC() {
        return zwmc;
    }

    public int getZWBM() {
        return zwbm;
    }

    public String getBMMC() {
        return bmmc;
    }
}
