/*
 * Reads each position row together with its department's name into a PositionInfor.
 */
package com.ijipin.system;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;

import java.sql.ResultSet;
import java.sql.SQLException;

/** The positions (职务), each with its department's name. */
public class Position extends DataBase {

    public Position(DataConn conn) {
        // The left join keeps positions with no matching department, whose BMMC then reads as
        // null.
        super(conn, "select ZWID,ZWMC,ZWBM,ZWBH,BMMC from POSITION left join DEPARTMENT on ZWBM=BMID", "ZWID");
    }

    protected Object toInfor(ResultSet rs) throws SQLException {
        return new PositionInfor(rs);
    }
}
