package com.ijipin.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The shared base of the data classes: reads the rows of one query into the class's Infor beans.
 */
public abstract class DataBase {

    protected DataConn conn;
    private String select;
    private String key;

    /**
     * @param select the query without its where-clause
     * @param key    the column that getInfor looks a row up by
     */
    protected DataBase(DataConn conn, String select, String key) {
        this.conn = conn;
        this.select = select;
        this.key = key;
    }

    /** Reads the current row into an Infor bean. */
    protected abstract Object toInfor(ResultSet rs) throws SQLException;

    /** The rows that meet where, a condition the caller builds, such as "1=1 order by ZWBM". */
    public List getList(String where) throws SQLException {
        return query(select + " where " + where, null);
    }

    /** The row whose key is id, or null. */
    public Object getInfor(int id) throws SQLException {
        List list = query(select + " where " + key + "=?", new Integer(id));
        return list.isEmpty() ? null : list.get(0);
    }

    private List query(String sql, Integer id) throws SQLException {
        PreparedStatement ps = conn.getConnection().prepareStatement(sql);
        try {
            if (id != null)
                ps.setInt(1, id.intValue());
            ResultSet rs = ps.executeQuery();
            List list = new ArrayList();
            while (rs.next())
                list.add(toInfor(rs));
            return list;
        } finally {
            ps.close();
        }
    }
}
