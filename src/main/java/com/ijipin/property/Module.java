package com.ijipin.property;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;

import java.sql.ResultSet;
import java.sql.SQLException;

/** The modules; each belongs to a column (SXLM) and has its place in it (SXSX). */
public class Module extends DataBase {

    public Module(DataConn conn) {
        super(conn, "select MKID,SXLM,SXSX from MODULE", "MKID");
    }

    protected Object toInfor(ResultSet rs) throws SQLException {
        return new ModuleInfor(rs);
    }
}
