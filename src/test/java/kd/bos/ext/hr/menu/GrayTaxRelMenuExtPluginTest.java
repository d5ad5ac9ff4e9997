/*
 * Checks GrayTaxRelMenuExtPlugin against an in-memory H2 database named by the bos.jdbc.url
 * property. Each test starts with an empty bos_app_blacklist table, inserts rows, and compares the
 * map of hidden menu ids by app.
 */
package kd.bos.ext.hr.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GrayTaxRelMenuExtPluginTest {
    /**
     * One app with an empty menu set; the itc test still expects entries for three app ids, so the
     * result is not limited to the keys passed in.
     */
    private static final Map<String, Set<String>> APP_MENUS = Map.of(GrayTaxRelMenuExtPlugin.HSAS_APPID, Set.of());

    @BeforeEach
    void createBlacklist() throws SQLException {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after the connection in
        // blacklist closes; without it the plug-in would open a new, empty database with no table.
        System.setProperty("bos.jdbc.url", "jdbc:h2:mem:graytax;DB_CLOSE_DELAY=-1");
        // The database lives for the whole JVM run, so the table is dropped first to give each
        // test no rows left by the one before.
        blacklist("drop table if exists bos_app_blacklist; create table bos_app_blacklist(appnum varchar(50))");
    }

    private static void blacklist(String sql) throws SQLException {
        try (Connection connection = DriverManager.getConnection(System.getProperty("bos.jdbc.url"))) {
            connection.createStatement().execute(sql);
        }
    }

    @Test
    void itcRowHidesTheTaxMenusOfThreeApps() throws SQLException {
        blacklist("insert into bos_app_blacklist values('itc')");
        assertEquals(Map.of("17/+7RIW4SCJ", GrayTaxRelMenuExtPlugin.sitbsHideMenus,
                "/UHLXNRR9KPZ", Set.of("1409284825679960064"), "/UHMBBGZQ65X", Set.of("1408820025216768000")),
                new GrayTaxRelMenuExtPlugin().getHideMenuIdsByBizAppIds(1L, APP_MENUS));
    }

    @Test
    void anotherAppsRowOrNoMapHidesNothing() throws SQLException {
        blacklist("insert into bos_app_blacklist values('hr')");
        assertEquals(Map.of(), new GrayTaxRelMenuExtPlugin().getHideMenuIdsByBizAppIds(1L, APP_MENUS));
        blacklist("insert into bos_app_blacklist values('itc')");
        // Both rows now exist, so itc is blacklisted, yet a null app map still gives an empty map
        // rather than an exception.
        assertEquals(Map.of(), new GrayTaxRelMenuExtPlugin().getHideMenuIdsByBizAppIds(1L, null));
    }
}
