/*
 * Drives the role page end to end. One embedded Tomcat serving src/main/webapp on a free port is
 * shared by all tests, while each test gets its own HtmlUnit browser. A test first signs in at
 * /signin, which sets the session's UserInfor, and then loads role_update.jsp with its query. The
 * assertions cover the rendered form, its script arrays, the moving of options between the
 * selects, the check before sending and the session's BarInfor. Rows come from rows.sql, loaded
 * once before Tomcat starts, so the rename in keepsTheColumnInTheSession stays for any test that
 * runs after it.
 */
package org.apache.jsp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ijipin.database.DataConn;
import com.ijipin.system.BarInfor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.htmlunit.CollectingAlertHandler;
import org.htmlunit.Page;
import org.htmlunit.WebClient;
import org.htmlunit.WebRequest;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlOption;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.util.NameValuePair;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The role page as web.xml joins it, in a Tomcat that decodes URIs as ISO-8859-1, used through HtmlUnit. */
public class RoleUpdatePageTest {

    private static Tomcat tomcat;
    private static Context context;
    private static String base;
    /**
     * A new browser per test, so no cookie or session carries over between tests.
     */
    private WebClient browser;

    @BeforeClass
    public static void start() throws Exception {
        execute("RUNSCRIPT FROM 'classpath:rows.sql'");
        tomcat = new Tomcat();
        tomcat.setBaseDir("target/tomcat-test");
        // Port 0 lets the system pick a free port, which is read back after start when base is
        // built.
        tomcat.setPort(0);
        // The percent-encoded searchKey bytes therefore reach the page as ISO-8859-1 characters,
        // and showsTheAddForm expects the page to turn them back into 角色.
        tomcat.getConnector().setURIEncoding("ISO-8859-1");
        // context is kept so barInSession can reach Tomcat's session manager.
        context = tomcat.addWebapp("/security", new File("src/main/webapp").getAbsolutePath());
        tomcat.start();
        base = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/security/";
    }

    @AfterClass
    public static void stop() throws Exception {
        tomcat.stop();
        tomcat.destroy();
    }

    @Before
    public void open() {
        browser = new WebClient();
        // A failing status then returns a page the test can inspect instead of throwing.
        browser.getOptions().setThrowExceptionOnFailingStatusCode(false);
    }

    @After
    public void close() {
        browser.close();
    }

    @Test
    public void sendsWhoIsNotSignedInToLogout() throws Exception {
        Page page = browser.getPage(base + "system/role/role_update.jsp");
        assertEquals("/security/logout.jsp", page.getUrl().getPath());
        // An employee id of 0 is expected to count as not signed in.
        assertEquals("/security/logout.jsp", signIn(0, "").getUrl().getPath());
    }

    @Test
    public void showsTheAddForm() throws Exception {
        // The search and page parameters are passed only to check that the form carries them back
        // as hidden fields.
        HtmlPage page = signIn(1, "?searchField=JSMC&searchKey=%BD%C7%C9%AB&page=3");
        assertTrue(page.getWebResponse().getResponseHeaderValue("Content-Type").endsWith("charset=gb2312"));
        assertEquals("Security", page.getTitleText());
        HtmlForm form = page.getFormByName("form");
        assertEquals("", form.getInputByName("JSMC").getValue());
        assertEquals("", form.getTextAreaByName("JSBZ").getText());
        assertEquals(asList("==请选择部门==", "财务部", "人事部", "研发\"一\"部"), texts(form.getSelectByName("BMID_POSITION")));
        // departArray entries are id,name and positionArray entries are department id,position
        // id,name[department]; each array is joined with | so both compare as one string.
        assertEquals("1,财务部|2,人事部|3,研发\"一\"部 1,1,会计[财务部]|1,2,出纳[财务部]|2,3,经理[人事部]",
                page.executeJavaScript("departArray_POSITION.join('|') + ' ' + positionArray_POSITION.join('|')").getJavaScriptResult());
        assertEquals(0, form.getSelectByName("ZWID_POSITION").getOptionSize());
        // JSID 0 marks a new role, and ACTION is empty when none is given.
        String[][] hidden = {{"JSID", "0"}, {"searchField", "JSMC"}, {"searchKey", "角色"}, {"page", "3"}, {"ACTION", ""}};
        for (String[] field : hidden)
            assertEquals(field[1], form.getInputByName(field[0]).getValue());
    }

    @Test
    public void showsARoleToEdit() throws Exception {
        HtmlForm form = signIn(1, "?ACTION=UPDATE&JSID=1").getFormByName("form");
        assertEquals("管理员", form.getInputByName("JSMC").getValue());
        // getText returns decoded text, so the page must escape the note's <, > and & for these
        // characters to come through unchanged.
        assertEquals("管理<全部> &amp; \"职务\"", form.getTextAreaByName("JSBZ").getText());
        // Role 1's chosen positions are 会计 and 经理, which are ZWIDs 1 and 3.
        assertEquals(asList("会计[财务部]", "经理[人事部]"), texts(form.getSelectByName("ZWID_POSITION")));
        // Same browser and session, so no second sign-in is needed.
        form = ((HtmlPage)browser.getPage(base + "system/role/role_update.jsp?ACTION=UPDATE&JSID=2")).getFormByName("form");
        assertEquals("访客", form.getInputByName("JSMC").getValue());
        assertEquals(0, form.getSelectByName("ZWID_POSITION").getOptionSize());
    }

    @Test
    public void keepsTheColumnInTheSession() throws Exception {
        assertEquals(200, signIn(1, "?second_barid=3").getWebResponse().getStatusCode());
        assertEquals("角色管理", barInSession().getLMMC());
        // Renames column 3 in the database; the next request carries no second_barid, yet the
        // session's bean is expected to show the new name under the same LMID.
        execute("UPDATE BAR SET LMMC='角色' WHERE LMID=3");
        Page page = browser.getPage(base + "system/role/role_update.jsp");
        assertEquals(200, page.getWebResponse().getStatusCode());
        assertEquals(3, barInSession().getLMID());
        assertEquals("角色", barInSession().getLMMC());
    }

    @Test
    public void picksPositionsDepartmentByDepartment() throws Exception {
        HtmlForm form = signIn(1, "").getFormByName("form");
        HtmlSelect available = form.getSelectByName("ZWID1_POSITION");
        HtmlSelect chosen = form.getSelectByName("ZWID_POSITION");
        // Selecting department 1 is expected to fill the available list with that department's two
        // positions.
        form.getSelectByName("BMID_POSITION").setSelectedAttribute("1", true);
        assertEquals(asList("会计[财务部]", "出纳[财务部]"), texts(available));
        // Option value 1 is 会计, which 添加>> moves from available to chosen.
        available.setSelectedAttribute("1", true);
        form.getInputByValue("添加>>").click();
        assertEquals(asList("出纳[财务部]"), texts(available));
        assertEquals(asList("会计[财务部]"), texts(chosen));
        // Value 0 is the prompt entry; with it selected, 全选>> is expected to move all three
        // positions into chosen.
        form.getSelectByName("BMID_POSITION").setSelectedAttribute("0", true);
        form.getInputByValue("全选>>").click();
        assertEquals(asList("会计[财务部]", "出纳[财务部]", "经理[人事部]"), texts(chosen));
        assertEquals(0, available.getOptionSize());
        // Option value 2 is 出纳, which <<删除 puts back in available.
        chosen.setSelectedAttribute("2", true);
        form.getInputByValue("<<删除").click();
        assertEquals(asList("会计[财务部]", "经理[人事部]"), texts(chosen));
        assertEquals(asList("出纳[财务部]"), texts(available));
        form.getInputByValue("<<全删").click();
        assertEquals(0, chosen.getOptionSize());
        assertEquals(3, available.getOptionSize());
    }

    @Test
    public void checksTheFormBeforeSendingIt() throws Exception {
        List<String> alerts = new ArrayList<String>();
        browser.setAlertHandler(new CollectingAlertHandler(alerts));
        HtmlPage page = signIn(1, "?ACTION=UPDATE&JSID=1");
        HtmlForm form = page.getFormByName("form");
        // A blank name is expected to be caught: the click stays on the same page and raises one
        // alert.
        form.getInputByName("JSMC").setValue(" ");
        assertSame(page, form.getInputByName("subSave").click());
        assertEquals(asList("请输入职务名称"), alerts);
        form.getInputByName("JSMC").setValue("主管");
        // With a name set, the form posts to role_control.jsp, and its parameters are read from
        // the sent request.
        WebRequest sent = form.getInputByName("subSave").click().getWebResponse().getWebRequest();
        assertEquals("/security/system/role/role_control.jsp", sent.getUrl().getPath());
        List<String> posted = new ArrayList<String>();
        for (NameValuePair pair : sent.getRequestParameters())
            posted.add(pair.getName() + "=" + pair.getValue());
        // Both chosen positions, 1 and 3, are expected as repeated ZWID_POSITION values.
        assertTrue(posted.containsAll(asList("JSMC=主管", "JSBZ=管理<全部> &amp; \"职务\"", "ZWID_POSITION=1", "ZWID_POSITION=3", "JSID=1", "ACTION=UPDATE")));
        assertTrue(form.getInputByName("subSave").isDisabled());
    }

    private HtmlPage signIn(int ygid, String query) throws Exception {
        // The page reached by the sign-in redirect is discarded, and the role page is then
        // requested with the test's query.
        browser.getPage(base + "signin?YGID=" + ygid + "&PFLJ=skin/");
        return browser.getPage(base + "system/role/role_update.jsp" + query);
    }

    private BarInfor barInSession() throws Exception {
        String id = browser.getCookieManager().getCookie("JSESSIONID").getValue();
        // Reads the attribute straight from Tomcat's session store, found by the browser's
        // JSESSIONID cookie.
        return (BarInfor)context.getManager().findSession(id).getSession().getAttribute("BarInfor");
    }

    private static List<String> texts(HtmlSelect select) {
        List<String> texts = new ArrayList<String>();
        for (HtmlOption option : select.getOptions())
            texts.add(option.getText());
        return texts;
    }

    private static void execute(String sql) throws Exception {
        // Uses a connection of its own, apart from the webapp's, and closes it right after the
        // statement runs.
        DataConn conn = new DataConn();
        conn.getConnection().createStatement().execute(sql);
        conn.close();
    }
}
