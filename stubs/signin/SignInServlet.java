// Stand-in for the sign-in, which this part of the program lacks: it checks no password. It puts a
// UserInfor with the request's YGID and PFLJ into the session and sends the browser on to the role page.
package signin;

import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SignInServlet extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        int ygid = Integer.parseInt(Convert.toZeroStr(request.getParameter("YGID")));
        request.getSession().setAttribute("UserInfor", new UserInfor(ygid, request.getParameter("PFLJ")));
        response.sendRedirect(request.getContextPath() + "/system/role/role_update.jsp");
    }
}
