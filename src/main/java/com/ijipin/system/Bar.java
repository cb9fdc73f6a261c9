package com.ijipin.system;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;

import java.sql.ResultSet;
import java.sql.SQLException;

/** The columns (栏目) of the system. */
public class Bar extends DataBase {

    public Bar(DataConn conn) {
        super(conn, "select LMID,LMMC,SXLM from BAR", "LMID");
    }

    protected Object toInfor(ResultSet rs) throws SQLException {
        return new BarInfor(rs);
    }

    /** The names of the column's parents from the top down, joined with "-->"; "" for a top column. */
    public String getParentBarName(int lmid) throws SQLException {
        String names = "";
        BarInfor infor = (BarInfor)getInfor(lmid);
        while (infor != null && infor.getSXLM() != 0) {
            infor = (BarInfor)getInfor(infor.getSXLM());
            if (infor != null)
                names = names.length() == 0 ? infor.getLMMC() : infor.getLMMC() + "-->" + names;
        }
        return names;
    }
}
