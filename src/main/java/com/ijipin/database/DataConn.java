/*
 * Opens one JDBC connection when constructed, from the driver, url, user and password in
 * /database.properties, and hands that same Connection to every getConnection caller until close
 * ends it.
 */
package com.ijipin.database;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * One connection to the database named by database.properties on the classpath
 * (driver, url, user, password).
 */
public class DataConn {

    private Connection conn;

    public DataConn() throws IOException, ClassNotFoundException, SQLException {
        Properties settings = new Properties();
        InputStream in = DataConn.class.getResourceAsStream("/database.properties");
        try {
            settings.load(in);
        } finally {
            // Closed in finally, so the stream is released even when load throws.
            in.close();
        }
        // Registers the named driver before DriverManager is asked for the connection.
        Class.forName(settings.getProperty("driver"));
        conn = DriverManager.getConnection(settings.getProperty("url"), settings.getProperty("user"), settings.getProperty("password"));
    }

    public Connection getConnection() {
        return conn;
    }

    public void close() throws SQLException {
        conn.close();
    }
}
