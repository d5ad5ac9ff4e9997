package kd.bos.servicehelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/** Stand-in for the host platform's data load: the entity is a table of the JDBC database at bos.jdbc.url. */
public class BusinessDataServiceHelper {
    public static DynamicObject loadSingle(String entityName, QFilter[] filters) {
        StringBuilder sql = new StringBuilder("select * from ").append(entityName);
        for (int i = 0; i < filters.length; i++) {
            sql.append(i == 0 ? " where " : " and ").append(filters[i].property())
                    .append(' ').append(filters[i].compare()).append(" ?");
        }
        try (Connection connection = DriverManager.getConnection(System.getProperty("bos.jdbc.url"));
                PreparedStatement statement = connection.prepareStatement(sql.toString())) {
            for (int i = 0; i < filters.length; i++) {
                statement.setObject(i + 1, filters[i].value());
            }
            ResultSet rs = statement.executeQuery();
            if (!rs.next()) {
                return null;
            }
            DynamicObject row = new DynamicObject();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                row.put(rs.getMetaData().getColumnLabel(i).toLowerCase(), rs.getObject(i));
            }
            return row;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
