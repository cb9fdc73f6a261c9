package com.ijipin.system;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/** A column (栏目): its id, its name and the column it belongs to (0 at the top). */
public class BarInfor implements Serializable {

    private int lmid;
    private String lmmc;
    private int sxlm;

    BarInfor(ResultSet rs) throws SQLException {
        lmid = rs.getInt("LMID");
        lmmc = rs.getString("LMMC");
        sxlm = rs.getInt("SXLM");
    }

    public int getLMID() {
        return lmid;
    }

    public String getLMMC() {
        return lmmc;
    }

    public int getSXLM() {
        return sxlm;
    }
}
