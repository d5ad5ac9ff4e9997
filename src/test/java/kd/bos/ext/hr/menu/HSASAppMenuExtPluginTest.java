/*
 * Checks which HSAS menus HSASAppMenuExtPlugin hides from the salary parameters it fetches. The
 * system property registers the nested SalaryParameterService as the service the plug-in calls,
 * and PARAMS holds what it returns for each parameter id. hideMenus fills PARAMS for the
 * attendance-integration id and the tax-calculation id, asks about HSAS_APPID alone and returns
 * that app's set.
 */
package kd.bos.ext.hr.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class HSASAppMenuExtPluginTest {
    private static final String ALL_ATTENDANCE_MENUS =
            "1500026618150800384 1979806501509919744 1979807352383206400 1939303182404536320";
    /**
     * Static, because the test never creates the service instance itself; cleared before every
     * test so one test's parameters don't leak into the next.
     */
    private static final Map<Long, Map<String, Object>> PARAMS = new HashMap<>();

    public static class SalaryParameterService {
        public Map<String, Object> getSalaryParam(Long id) {
            // A missing id throws rather than returning null. The row with all three values empty
            // fills nothing, so any lookup fails, and the plug-in is still expected to hide all
            // four attendance menus.
            if (!PARAMS.containsKey(id)) {
                throw new IllegalStateException("no salary parameter " + id);
            }
            return PARAMS.get(id);
        }
    }

    @BeforeEach
    void registerService() {
        System.setProperty("swc.hsbs.IHSBSSalaryParameterService", SalaryParameterService.class.getName());
        PARAMS.clear();
    }

    private static Set<String> hideMenus(Boolean enableWtcInte, Integer scheme, Boolean enableTaxCal) {
        if (enableWtcInte != null) {
            // Map.of rejects null values, so scheme must be given whenever enableWtcInte is; every
            // CSV row with a flag supplies one.
            PARAMS.put(HSASAppMenuExtPlugin.WTC_INTE_ID, Map.of("enableWtcInte", enableWtcInte, "scheme", scheme));
        }
        if (enableTaxCal != null) {
            PARAMS.put(1108511190553756672L, Map.of("enabletaxcal", enableTaxCal));
        }
        // The row with scheme 1 expects an empty set here, not null, so the plug-in keeps the HSAS
        // entry even when it hides nothing.
        return new HSASAppMenuExtPlugin().getHideMenuIdsByBizAppIds(1L, Map.of(HSASAppMenuExtPlugin.HSAS_APPID, Set.of()))
                .get(HSASAppMenuExtPlugin.HSAS_APPID);
    }

    @Test
    void schemeTwoWithTaxCalculationHidesSchemeTwoAndTaxMenusOnlyForHsas() {
        // With integration and scheme 2, the row without tax calculation hides only
        // 1500026618150800384; turning tax calculation on adds 2380754495480243200.
        assertEquals(Set.of("1500026618150800384", "2380754495480243200"), hideMenus(true, 2, true));
        // With the same parameters set, an app other than HSAS gets an empty map.
        assertEquals(Map.of(), new HSASAppMenuExtPlugin().getHideMenuIdsByBizAppIds(1L, Map.of("/UHLXNRR9KPZ", Set.of())));
    }

    /**
     * Integration off, or an unlisted scheme such as 7, hides all four menus. Scheme 1 hides none,
     * scheme 3 hides all but the first, and scheme 2 hides only the first.
     */
    @ParameterizedTest
    @CsvSource({
            "false, 2, false, " + ALL_ATTENDANCE_MENUS,
            "true, 1, false,",
            "true, 3, false, 1979806501509919744 1979807352383206400 1939303182404536320",
            "true, 7, false, " + ALL_ATTENDANCE_MENUS,
            "true, 2, false, 1500026618150800384",
            ",,, " + ALL_ATTENDANCE_MENUS})
    void salaryParametersChooseTheMenus(Boolean enableWtcInte, Integer scheme, Boolean enableTaxCal, String menus) {
        // JUnit reads a blank last CSV column as null, which maps to an empty set; otherwise the
        // ids are split on single spaces.
        assertEquals(menus == null ? Set.of() : Set.of(menus.split(" ")), hideMenus(enableWtcInte, scheme, enableTaxCal));
    }
}
