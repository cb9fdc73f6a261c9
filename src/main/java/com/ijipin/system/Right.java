package com.ijipin.system;

import com.ijipin.database.DataConn;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/** Who may manage what. */
public class Right {

    private DataConn conn;

    public Right(DataConn conn) {
        this.conn = conn;
    }

    /** Whether the employee ygid is a manager of the column lmid. */
    public boolean isBarManager(int ygid, int lmid) throws SQLException {
        PreparedStatement ps = conn.getConnection().prepareStatement("select 1 from BAR_MANAGER where YGID=? and LMID=?");
        try {
            ps.setInt(1, ygid);
            ps.setInt(2, lmid);
            return ps.executeQuery().next();
        } finally {
            ps.close();
        }
    }
}
