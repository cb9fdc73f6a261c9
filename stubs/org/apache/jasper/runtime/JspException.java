// Stand-in: the exception that the page's _jspx_init names in its throws clause. No served Jasper holds it.
package org.apache.jasper.runtime;

public class JspException extends javax.servlet.jsp.JspException {
}
