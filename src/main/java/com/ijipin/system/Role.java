/*
 * Reads ROLE rows into RoleInfor beans through DataBase, and adds getZWIDS, which lists a role's
 * position ids from ROLE_POSITION in a separate query on the same shared connection.
 */
package com.ijipin.system;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** The roles (角色) and the positions each covers. */
public class Role extends DataBase {

    public Role(DataConn conn) {
        super(conn, "select JSID,JSMC,JSBZ from ROLE", "JSID");
    }

    protected Object toInfor(ResultSet rs) throws SQLException {
        return new RoleInfor(rs);
    }

    /** The ids of the role's positions joined with commas, "0" when it has none. */
    public String getZWIDS(int jsid) throws SQLException {
        StringBuffer zwids = new StringBuffer();
        PreparedStatement ps = conn.getConnection().prepareStatement("select ZWID from ROLE_POSITION where JSID=? order by ZWID");
        try {
            ps.setInt(1, jsid);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // A comma goes before every id but the first, so ids 1 and 3 give "1,3".
                if (zwids.length() > 0)
                    zwids.append(",");
                zwids.append(rs.getInt("ZWID"));
            }
        } finally {
            // The statement is closed even when a read throws, before the string is built.
            ps.close();
        }
        return zwids.length() == 0 ? "0" : zwids.toString();
    }
}
