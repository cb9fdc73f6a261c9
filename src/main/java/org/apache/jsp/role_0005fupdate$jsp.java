/*
 * Serves the role add/edit page. It first checks that the session holds a logged-in user. It then
 * refreshes the current bar in the session, loads the role named by JSID when ACTION is UPDATE,
 * and writes an HTML form that posts to role_control.jsp. The position picker is two multi-select
 * lists fed by inline JavaScript arrays of departments and positions, and the right-hand list is
 * pre-filled from the role's stored position IDs. Text from the database or request goes through
 * escapeAttr when it lands in HTML and escapeScript when it lands in a JavaScript literal.
 */
package org.apache.jsp;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Department;
import com.ijipin.system.DepartmentInfor;
import com.ijipin.system.Position;
import com.ijipin.system.PositionInfor;
import com.ijipin.system.Right;
import com.ijipin.system.Role;
import com.ijipin.system.RoleInfor;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.Message;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Per-request state lives entirely in _jspService locals; the only class-level state is the static
 * init flag.
 */
public class role_0005fupdate$jsp extends HttpJspBase {

    /**
     * Guards the one-time call to _jspx_init; it is read once without the lock and checked again
     * under it.
     */
    private static boolean _jspx_inited = false;


    /**
     * Writes the whole page in one pass. Any Throwable from the body goes to the page context's
     * error handling, and the finally block closes the connection and releases the page context on
     * every path.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        DataConn conn = null;
        try {
            // Double-checked initialization: the outer test skips locking once the flag is set,
            // and the inner test under the monitor stops two simultaneous first requests from both
            // running init.
            if(!_jspx_inited)
            {
                synchronized(this)
                {
                    if(!_jspx_inited)
                    {
                        _jspx_init();
                        // Set only after _jspx_init returns, so if init throws, the flag stays
                        // false and the next request tries again.
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Must be set before the page context obtains its writer so that the GB2312 charset
            // applies to all output, including the Chinese labels.
            response.setContentType("text/html;charset=gb2312");
            // Requests a session, an 8192-character buffer and auto-flush. The buffer is what lets
            // the outer catch discard partial output before error handling.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            HttpSession session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            String pageHierarchy = null;
            String pageBarName = "";
            boolean isBarManager = false;
            int barid = 0;
            // Session-held user; both a missing object and a YGID of 0 count as not logged in.
            UserInfor userInfor = (UserInfor)session.getAttribute("UserInfor");
            String contextPath = request.getContextPath();
            String portNo = Integer.toString(request.getServerPort());
            if(userInfor == null || userInfor.getYGID() == 0)
            {
                // Only a redirect happens here, because all rendering sits in the else branch, so
                // no form is written for an anonymous request.
                response.sendRedirect(contextPath + "/logout.jsp");
            } else
            {
                // An explicit second_barid parameter takes priority. The result is parsed as an
                // int, so non-numeric text throws and ends in the page exception handler.
                barid = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
                BarInfor barInfor = (BarInfor)session.getAttribute("BarInfor");
                // Falls back to the bar already in the session only when the request gave none.
                // For example, no parameter and a session LMID of 12 gives barid 12.
                if(barInfor != null && barInfor.getLMID() != 0 && barid == 0)
                    barid = barInfor.getLMID();
                if(barid != 0)
                {
                    // Reloads the bar from the database and writes it back to the session, so the
                    // session reflects the bar chosen here. This connection is closed at the end
                    // of the block, before conn is reassigned below.
                    conn = new DataConn();
                    Bar bar = new Bar(conn);
                    barInfor = (BarInfor)bar.getInfor(barid);
                    session.setAttribute("BarInfor", barInfor);
                    pageHierarchy = bar.getParentBarName(barid);
                    pageBarName = barInfor.getLMMC();
                    Right right = new Right(conn);
                    isBarManager = right.isBarManager(userInfor.getYGID(), barid);
                    Module m = new Module(conn);
                    // Builds the text "SXLM=<barid> order by SXSX" for Module.getList; barid 12
                    // gives "SXLM=12 order by SXSX".
                    StringBuffer m_S = new StringBuffer("SXLM=");
                    m_S.append(barid);
                    m_S.append(" order by SXSX");
                    java.util.List lm_list = m.getList(m_S.toString());
                    conn.close();
                }
                out.write("\r\n");
                out.write("\r\n");
                // Paging and search values drive no query on this page; they are only echoed into
                // hidden fields at the bottom of the form.
                String page = Convert.toZeroStr(request.getParameter("page"));
                String searchField = Convert.toGBK(request.getParameter("searchField"));
                String searchKey = Convert.toGBK(request.getParameter("searchKey"));
                String actionType = Convert.toGBK(request.getParameter("ACTION"));
                out.write("\r\n");
                out.write("\r\n");
                String rootPath = "../../";
                String path = "../" + userInfor.getPFLJ();
                // Printed as the width attribute of the spacer cell beside each field label.
                int formitemlen = 5;
                String formaction = "role_control.jsp";
                // A fresh connection for the role, department and position queries, because the
                // earlier one was already closed.
                conn = new DataConn();
                Role role = new Role(conn);
                RoleInfor infor = null;
                String jsid = "";
                String jsmc = "";
                String jsbz = "";
                // Defaults for a new role: empty name and remark, and "0" as the position list, so
                // the later "ZWID in (...)" text becomes "ZWID in (0)" rather than an empty list.
                String zwids = "0";
                jsid = Convert.toZeroStr(request.getParameter("JSID"));
                // Only UPDATE loads an existing role; any other ACTION renders the blank form.
                // JSID is parsed as an int here, so UPDATE needs numeric JSID text.
                if(actionType.equals("UPDATE"))
                {
                    infor = (RoleInfor)role.getInfor(Integer.parseInt(jsid));
                    int curjsid = infor.getJSID();
                    jsmc = infor.getJSMC();
                    jsbz = infor.getJSBZ();
                    // Uses the JSID read back from the record. The returned string is inserted
                    // as-is into the IN list below, so "3,7" produces "ZWID in (3,7)".
                    zwids = role.getZWIDS(curjsid);
                }
                out.write("\r\n<html>\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
                out.print(Message.COMPANY_NAME);
                out.write("</title>\r\n<link href=\"");
                out.print(path);
                out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form name=\"form\" method=\"post\" action=\"");
                out.print(formaction);
                out.write("\" onsubmit=\"javaScript:return check_validate(this);\">\r\n");
                out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"main_title\">\r\n    <td height=\"23\">&nbsp;&nbsp;<b>系统管理</b>--><b>角色管理</b></td>\r\n  </tr>\r\n</table>\r\n<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n\r\n          <td class=\"tab_on\" valign=\"bottom\"><span style=\"background-color: #B0CDFC;\">\r\n           <a href=\"role_list.jsp\">角色列表</a></span>\r\n          </td>\r\n\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>");
                out.write("\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n      <table width=\"100%\" border=0 cellpadding=3 cellspacing=1 >\r\n          <tr>\r\n            <td width=\"5%\"><input type=\"submit\" name=\"subSave\" value=\"\"  class=\"buttonSave\"></td>\r\n            <td width=\"5%\"><input type=\"reset\" name=\"btnAdd3\" value=\"\" class=\"buttonReset\"  ></td>\r\n            <td width=\"3%\"><input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\"  onClick=\"javaScript:history.go(-1);\"></td>\r\n            <td width=\"87%\">&nbsp;</td>\r\n          </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n<br>\r\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n  <tr>\r\n    <td width=\"30%\" align=\"right\">角色名称</td><td width=\"");
                out.print(formitemlen);
                out.write("\">&nbsp;</td>\r\n    <td><input type=\"text\" name=\"JSMC\"  value=\"");
                // Escaping keeps quotes and angle brackets in the stored name from ending the
                // value attribute; the textarea body below uses the same escaping.
                out.print(escapeAttr(jsmc));
                out.write("\" class=\"tex1\"  maxlength=\"50\">\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td width=\"30%\" align=\"right\" valign=\"top\">角色说明</td><td width=\"");
                out.print(formitemlen);
                out.write("\">&nbsp;</td>\r\n    <td><textarea  name=\"JSBZ\" class=\"drpdwn\" rows=\"5\" style=\"width:450\">");
                out.print(escapeAttr(jsbz));
                out.write("</textarea>\r\n    </td>\r\n  </tr>\r\n  ");
                // Same value as zwids, under the name the picker section reads.
                String inputValue = zwids;
                out.write("\r\n  <tr>\r\n    <td width=\"30%\" align=\"right\" valign=\"top\">职务选择</td><td width=\"");
                out.print(formitemlen);
                out.write("\">&nbsp;</td>\r\n    <td>");
                out.write("\n");
                out.write("\n");
                out.write("\n");
                out.write("\n");
                // conn_s is closed in the finally below if it was opened; the queries in this
                // block run on conn.
                DataConn conn_s = null;
                try
                {
                    conn_s = new DataConn();
                    Department dept_m = new Department(conn);
                    DepartmentInfor deptInfor = null;
                    // Department rows ordered by BMBH become the JavaScript departArray_POSITION,
                    // each entry an [id, name] pair.
                    java.util.List deptlist = dept_m.getDepartList("1=1 order by BMBH");
                    DataBase pos_m = new Position(conn);
                    PositionInfor posInfor = null;
                    // Every position, ordered by ZWBM then ZWBH, is loaded once and written as
                    // positionArray_POSITION, so the browser filters by department without another
                    // request.
                    java.util.List poslist = pos_m.getList("1=1 order by ZWBM,ZWBH");
                    Iterator k = null;

                    // onecount_POSITION is the write index for both arrays; it is reset to 0
                    // before the position array is filled.
                    out.write("\n<script language=\"JavaScript\">\n    var onecount_POSITION;\n    //部门数组\n    departArray_POSITION = new Array();\n    onecount_POSITION=0;\n    ");
                    for(k = deptlist.iterator(); k != null && k.hasNext();)
                    {
                        deptInfor = (DepartmentInfor)k.next();
                        int bmid = deptInfor.getBMID();
                        String bmmc = deptInfor.getBMMC();
                        out.write("\n            departArray_POSITION[onecount_POSITION] = new Array(\"");
                        out.print(bmid);
                        out.write("\",\"");
                        // Uses escapeScript because the name lands inside a double-quoted
                        // JavaScript literal in a script block, where HTML entities would not be
                        // decoded.
                        out.print(escapeScript(bmmc));
                        out.write("\");\n            onecount_POSITION++;\n            ");
                    }

                    out.write("\n</script>\n<script language=\"javascript\">\n    positionArray_POSITION = new Array();\n    onecount_POSITION=0;\n    ");
                    for(k = poslist.iterator(); k != null && k.hasNext();)
                    {
                        posInfor = (PositionInfor)k.next();
                        int zwid = posInfor.getZWID();
                        String zwmc = posInfor.getZWMC();
                        String bmmc = posInfor.getBMMC();
                        // Option label combining position and department; a position "Clerk" in
                        // department "Sales" becomes "Clerk[Sales]".
                        String posLabel = zwmc + "[" + bmmc + "]";
                        // Each entry is [ZWBM, ZWID, label]. ChangeDepartment_POSITION compares
                        // index 0 with the chosen department and uses indexes 1 and 2 as option
                        // value and text.
                        int zwbm = posInfor.getZWBM();
                        out.write("\n            positionArray_POSITION[onecount_POSITION] = new Array(\"");
                        out.print(zwbm);
                        out.write("\",\"");
                        out.print(zwid);
                        out.write("\",\"");
                        out.print(escapeScript(posLabel));
                        out.write("\");\n            onecount_POSITION++;\n            ");
                    }

                    // The department dropdown starts on value 0, which in
                    // ChangeDepartment_POSITION matches every position. The available list stays
                    // empty until the department selection changes.
                    out.write("\n</script>\n<script language=\"javascript\">\n    //部门\n    function ChangeDepartment_POSITION(locationid) {\n        document.form.ZWID1_POSITION.length = 0;\n        var locationid_POSITION = locationid;\n        var ii;\n\n        for (ii = 0; ii < positionArray_POSITION.length; ii ++) {\n            if  ((positionArray_POSITION[ii][0] == locationid_POSITION) || (locationid_POSITION==0))  {\n                document.form.ZWID1_POSITION.options[document.form.ZWID1_POSITION.length] = new Option(positionArray_POSITION[ii][2], positionArray_POSITION[ii][1]);\n            }\n        }\n    }\n</script>\n        <table width=\"100%\" border=\"0\" cellpadding=\"3\" cellspacing=\"1\" bgcolor=\"#000000\">\n          <tr>\n            <td bgcolor=\"#FFFFFF\">\n              <table width=\"100%\">\n                <tr>\n                  <td>\n                    <select  name=\"BMID_POSITION\" onChange=\"javaScript:ChangeDepartment_POSITION(document.form.BMID_POSITION.options[document.form.BMID_POSITION.selectedIndex].value);\" size=\"1\" class=\"drpdwn\">\n                      <option value=\"0\" selected>==请选择部门==</option>\n                      ");
                    // These options come from dept_m.getList() with no argument, a separate call
                    // from the getDepartList query behind the script array.
                    for(k = dept_m.getList().iterator(); k != null && k.hasNext();)
                    {
                        deptInfor = (DepartmentInfor)k.next();
                        int bmid = deptInfor.getBMID();
                        String bmmc = deptInfor.getBMMC();
                        out.write("\n                      <option value=\"");
                        out.print(bmid);
                        out.write("\">");
                        out.print(escapeAttr(bmmc));
                        out.write("</option>\n                      ");
                    }

                    // ZWID1_POSITION is the available list and ZWID_POSITION the chosen list; the
                    // buttons and double-clicks call AddItem and AItem to move options between
                    // them.
                    out.write("\n                    </select>\n                  </td>\n                  <td width=\"40\" align=\"center\">&nbsp;</td>\n                  <td  valign=\"bottom\">已选职务</td>\n                </tr>\n                <tr>\n                  <td>\n                    <select name=\"ZWID1_POSITION\" size=15 rows=15  ondblclick=\"AddItem(form.ZWID1_POSITION ,form.ZWID_POSITION)\" style=\"width:200\"  MULTIPLE class=\"drpdwn2\">\n                    </select>\n                  </td>\n                  <td width=40 align=\"center\" valign=center>\n                    <input type=\"button\" name=\"B1\" value=\"全选>>\" class=\"sbttn\"  onClick=\"AItem(form.ZWID1_POSITION ,form.ZWID_POSITION)\" >\n                    <p><span valign=\"center\">\n                    <input type=\"button\" name=\"B2\" value=\"添加>>\" class=\"sbttn\"  onclick=\"AddItem(form.ZWID1_POSITION ,form.ZWID_POSITION)\">\n                    <br></span>\n                    <input type=\"button\" name=\"B3\" value=\"<<全删\" class=\"sbttn\" onClick=\"AItem(form.ZWID_POSITION ,form.ZWID1_POSITION)\">\n                    <br><span valign=\"center\"><br>\n                    <input type=\"button\" name=\"B4\" value=\"<<删除\" class=\"sbttn\" onclick=\"AddItem(form.ZWID_POSITION ,form.ZWID1_POSITION)\">\n                    </span></p>\n                  </td>\n                  <td align=\"center\">\n                    <select name=\"ZWID_POSITION\" MULTIPLE size=15 rows=15  ondblclick=\"AddItem(form.ZWID_POSITION ,form.ZWID1_POSITION)\"  style=\"width:200\" class=\"drpdwn2\">\n                    ");
                    // Pre-fills the chosen list from the role's stored IDs; for a new role this
                    // runs with "ZWID in (0)".
                    for(k = pos_m.getList("ZWID in (" + inputValue + ")").iterator(); k != null && k.hasNext();)
                    {
                        posInfor = (PositionInfor)k.next();
                        int zwid = posInfor.getZWID();
                        String zwmc = posInfor.getZWMC();
                        String bmmc = posInfor.getBMMC();
                        String posLabel = zwmc + "[" + bmmc + "]";
                        out.write("\n                       <option value=\"");
                        out.print(zwid);
                        out.write("\">");
                        out.print(escapeAttr(posLabel));
                        out.write("</option>\n                    ");
                    }

                    out.write("\n                    </select>\n                  </td>\n                </tr>\n              </table> <!--<table width=\"100%\">-->\n            </td>\n          </tr>\n        </table> <!--<table width=\"100%\" border=\"0\" cellpadding=\"3\" cellspacing=\"1\" bgcolor=\"#000000\">-->\n");
                }
                catch(Exception e)
                {
                    // Wraps any failure while building the picker. The outer catch then clears the
                    // buffer and passes the error to the page context.
                    throw new ServletException(e);
                }
                finally
                {
                    if(conn_s != null)
                        conn_s.close();
                }
                out.write("\n");
                // Carries the role id in the post, echoing whatever JSID text the request held.
                out.write("</td>\r\n  </tr>\r\n</table>\r\n\r\n<br>\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n      <table width=\"100%\" border=0 cellpadding=3 cellspacing=1 >\r\n          <tr>\r\n            <td width=\"5%\"><input type=\"submit\" name=\"subSave\" value=\"\"  class=\"buttonSave\"></td>\r\n            <td width=\"5%\"><input type=\"reset\" name=\"btnAdd3\" value=\"\" class=\"buttonReset\"  ></td>\r\n            <td width=\"3%\"><input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\"  onClick=\"javaScript:history.go(-1);\"></td>\r\n            <td width=\"87%\">&nbsp;</td>\r\n          </tr>\r\n       </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n<input type=\"hidden\"  name=\"JSID\" value=\"");
                out.print(escapeAttr(jsid));
                out.write("\">\r\n");
                out.write("<!--查询信息-->\r\n<input type=\"hidden\" name=\"searchField\" value=\"");
                out.print(escapeAttr(searchField));
                out.write("\">\r\n<input type=\"hidden\" name=\"searchKey\" value=\"");
                out.print(escapeAttr(searchKey));
                out.write("\">\r\n<!--分页信息-->\r\n<input type=\"hidden\" name=\"page\" value=\"");
                out.print(escapeAttr(page));
                out.write("\">\r\n<!--动作信息-->\r\n<input type=\"hidden\" name=\"ACTION\" value=\"");
                out.print(escapeAttr(actionType));
                // Shared helper scripts; CheckAll copies the checked state of the checkall element
                // to every other element of the given form.
                out.write("\">\r\n\r\n<script language=\"Javascript\">\r\n    function  goUrl(url) {\r\n        document.formPage.action = url;\r\n        document.formPage.submit();\r\n    }\r\n\r\n    function goUrlConfirm(url,msg) {\r\n        if (confirm(msg)) {\r\n            document.formPage.action = url;\r\n            document.formPage.submit();\r\n        } else {\r\n            ////////////需要在这里加入控制光标形状的代码\r\n        }\r\n    }\r\n\r\n    function  goFormUrl(theForm, url) {\r\n        theForm.action = url;\r\n        theForm.submit();\r\n    }\r\n\r\n    function goFormUrlConfirm(theForm, url, msg) {\r\n        if (confirm(msg)) {\r\n            theForm.action = url;\r\n            theForm.submit();\r\n        } else {\r\n            ////////////需要在这里加入控制光标形状的代码\r\n        }\r\n    }\r\n    // 全选\r\n    function CheckAll(theForm) {\r\n       for (var i=0;i<theForm.elements.length;i++) {\r\n           var e = theForm.elements[i];\r\n           if (e.name != \"checkall\") {\r\n               e.checked = theForm.checkall.checked;\r\n           }\r\n       }\r\n    }\r\n    //打开新窗口的函数\r\n    function toUrl(url) {\r\n        if  (window.closed)\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        else\r\n        {\r\n                window.close();\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        }\r\n\r\n    }\r\n</script>\r\n");
                out.write("\r\n</form>\r\n");
                // Closes the second connection once all queries are done. The outer finally also
                // calls close on conn, which covers paths that leave the page early.
                if(conn != null)
                    try
                    {
                        conn.close();
                    }
                    catch(Exception ex) { }
                out.write("\r\n<Script Language=\"javaScript\" src=\"");
                out.print(rootPath);
                // On submit, an empty JSMC blocks the post. Otherwise every option in the chosen
                // list is selected, since a multi-select only submits its selected options.
                out.write("share/js/util.js\"></Script>\r\n<Script Language=\"javaScript\">\r\n    function  check_validate(theForm) {\r\n        if (isSpace(theForm.JSMC.value)) {\r\n            alert(\"请输入职务名称\");\r\n            theForm.JSMC.focus();\r\n            return false;\r\n        }\r\n        SelectAll(theForm.ZWID_POSITION);\r\n        DisableAll(theForm);\r\n        return true;\r\n    }\r\n</Script>\r\n</body>\r\n</html>\r\n");
            }
        }
        catch(Throwable t)
        {
            // Discards the buffered part of the page so error output is not mixed into a
            // half-written form; this is skipped when the writer is unbuffered.
            if(out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // pageContext is null only if the failure happened before getPageContext returned;
            // such a throwable is not passed on here.
            if(pageContext != null)
                pageContext.handlePageException(t);
        }
        finally
        {
            // Runs on every exit path, including the redirect and exceptions. Close failures are
            // ignored so they cannot replace the original error.
            if(conn != null)
                try
                {
                    conn.close();
                }
                catch(Exception ex) { }
            // Returns the page context to the factory; the guard covers a failure before
            // getDefaultFactory ran.
            if(_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }

    // Escapes a value for use inside a double-quoted HTML attribute.
    private static String escapeAttr(String value)
    {
        // Null passes through, and JspWriter.print then writes the text "null".
        if(value == null)
            return null;
        // The input length is only the starting capacity; each escaped character adds more, so a"b
        // grows to a&quot;b.
        StringBuffer sb = new StringBuffer(value.length());
        for(int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            // Works per character, so an entity already in the data, such as &amp;, is escaped
            // again to &amp;amp; and displays literally.
            switch(c)
            {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            // Single quotes are encoded too, so the result also fits inside single-quoted
            // attributes.
            case '\'':
                sb.append("&#39;");
                break;
            default:
                sb.append(c);
            }
        }
        // Characters outside the five listed pass through unchanged, so plain text comes back
        // equal to the input.
        return sb.toString();
    }

    // Escapes a value for use inside a double-quoted string in an inline script.
    private static String escapeScript(String value)
    {
        // Null is returned unchanged and is printed as null inside the literal.
        if(value == null)
            return null;
        StringBuffer sb = new StringBuffer(value.length());
        for(int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch(c)
            {
            // The backslash is escaped along with both quote kinds; otherwise a trailing backslash
            // in the data would escape the closing quote. O'Neil becomes O\'Neil.
            case '\\':
            case '"':
            case '\'':
                sb.append('\\').append(c);
                break;
            case '<':
                sb.append("\\u003c");
                break;
            // A raw line break cannot appear inside a JavaScript string literal, so CR and LF
            // become two-character escapes.
            case '\n':
                sb.append("\\n");
                break;
            case '\r':
                sb.append("\\r");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Empty hook, called at most once per successful start through the flag check in _jspService.
     */
    public final void _jspx_init()
        throws JspException
    {
    }
}
