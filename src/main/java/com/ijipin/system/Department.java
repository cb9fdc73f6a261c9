package com.ijipin.system;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/** The departments (部门). */
public class Department extends DataBase {

    public Department(DataConn conn) {
        super(conn, "select BMID,BMMC,BMBH from DEPARTMENT", "BMID");
    }

    protected Object toInfor(ResultSet rs) throws SQLException {
        return new DepartmentInfor(rs);
    }

    /** The departments that meet where. */
    public List getDepartList(String where) throws SQLException {
        return getList(where);
    }

    /** Every department, in the order of their numbers (BMBH). */
    public List getList() throws SQLException {
        return getList("1=1 order by BMBH");
    }
}
