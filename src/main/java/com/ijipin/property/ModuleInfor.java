/*
 * Keeps only the MKID of a MODULE row as Module reads it; the other selected columns are dropped.
 */
package com.ijipin.property;

import java.sql.ResultSet;
import java.sql.SQLException;

/** A module of a column. */
public class ModuleInfor {

    private int mkid;

    ModuleInfor(ResultSet rs) throws SQLException {
        mkid = rs.getInt("MKID");
    }

    public int getMKID() {
        return mkid;
    }
}
