/*
 * Checks the data rules against the database that the DataConn settings name. Each test opens a
 * fresh connection, runs rows.sql with RUNSCRIPT and closes the connection afterwards. The
 * expectations rest on the rows that script puts in: role 1 has positions 1 and 3 and role 2 has
 * none, column 3 sits under two named parents, and employee 1 manages column 3.
 */
package com.ijipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ijipin.database.DataConn;
import com.ijipin.system.Bar;
import com.ijipin.system.Right;
import com.ijipin.system.Role;
import com.ijipin.tool.Convert;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RulesTest {

    private DataConn conn;

    @Before
    public void open() throws Exception {
        conn = new DataConn();
        conn.getConnection().createStatement().execute("RUNSCRIPT FROM 'classpath:rows.sql'");
    }

    @After
    public void close() throws Exception {
        conn.close();
    }

    @Test
    public void roleGivesItsPositionIdsOrZero() throws Exception {
        Role role = new Role(conn);
        assertEquals("1,3", role.getZWIDS(1));
        assertEquals("0", role.getZWIDS(2));
    }

    @Test
    public void barNamesItsParentsFromTheTop() throws Exception {
        Bar bar = new Bar(conn);
        assertEquals("系统管理-->权限", bar.getParentBarName(3));
        // Column 1 is at the top, so no parent names are joined.
        assertEquals("", bar.getParentBarName(1));
    }

    @Test
    public void onlyAColumnsManagersManageIt() throws Exception {
        Right right = new Right(conn);
        assertTrue(right.isBarManager(1, 3));
        assertFalse(right.isBarManager(2, 3));
        assertFalse(right.isBarManager(1, 2));
    }

    @Test
    public void convertFillsMissingParameters() {
        assertEquals("0", Convert.toZeroStr(null));
        assertEquals("0", Convert.toZeroStr(""));
        assertEquals("", Convert.toGBK(null));
    }
}
