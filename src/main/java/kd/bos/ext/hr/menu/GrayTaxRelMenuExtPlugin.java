/*
 * Hides a fixed set of portal menus in three business apps whenever a row for app number "itc"
 * exists in bos_app_blacklist. The portal calls getHideMenuIdsByBizAppIds; the method ignores the
 * user id and which menus are actually offered, queries the blacklist once per call, and returns a
 * map from app id to menu ids. That map is empty when no matching row exists or the input map is
 * null.
 */
package kd.bos.ext.hr.menu;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.portal.service.IPortalAppMenuExtService;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class GrayTaxRelMenuExtPlugin implements IPortalAppMenuExtService {
    private static final Log logger = LogFactory.getLog(GrayTaxRelMenuExtPlugin.class);

    public static final String SITBS_APPID = "17/+7RIW4SCJ";
    public static final String HSBS_APPID = "/UHLXNRR9KPZ";
    public static final String HSAS_APPID = "/UHMBBGZQ65X";

    /**
     * Menu ids to hide in the SITBS_APPID app; the result map always gets a copy, so these shared
     * sets are never handed out directly.
     */
    public static final Set<String> sitbsHideMenus = Sets.newHashSet("1315193096543224832", "1383342037205570560",
            "2072621667397666816", "1118192543822012416", "1118192932172619776", "1097647487105129472",
            "1151395561992141824", "1383345463054357504", "1355650275829920768", "1378153273843778560",
            "1372486207740668928", "1315194701913080832");
    public static final Set<String> hsbsHideMenus = Sets.newHashSet("1409284825679960064");
    public static final Set<String> hsasHideMenus = Sets.newHashSet("1408820025216768000");

    @Override
    public Map<String, Set<String>> getHideMenuIdsByBizAppIds(Long userId, Map<String, Set<String>> appIdAndMenuIdMap) {


        logger.info("GrayTaxRelMenuExtPlugin getHideMenuIdsByBizAppIds start.");

        Map<String, Set<String>> hideAppMenuMap = Maps.newHashMapWithExpectedSize(2);

        // The query runs even when appIdAndMenuIdMap is null, because it comes before the null
        // test.
        boolean isGrayTax = isGrayTaxApp();

        // All three apps are added whether or not they appear in appIdAndMenuIdMap; only a
        // non-null map is required.
        if (null != appIdAndMenuIdMap && isGrayTax) {
            hideAppMenuMap.put(SITBS_APPID, Sets.newHashSet(sitbsHideMenus));
            hideAppMenuMap.put(HSBS_APPID, Sets.newHashSet(hsbsHideMenus));
            hideAppMenuMap.put(HSAS_APPID, Sets.newHashSet(hsasHideMenus));

            logger.info("GrayTaxRelMenuExtPlugin getHideMenuIdsByBizAppIds hideAppMenuMap={}", hideAppMenuMap);
        }

        return hideAppMenuMap;
    }

    /**
     * Any row whose appnum equals "itc" turns the switch on; a null result from loadSingle gives
     * false.
     */
    private boolean isGrayTaxApp() {
        DynamicObject dyn = BusinessDataServiceHelper.loadSingle("bos_app_blacklist",
                new QFilter[]{new QFilter("appnum", "=", "itc")});
        return dyn != null;
    }
}
