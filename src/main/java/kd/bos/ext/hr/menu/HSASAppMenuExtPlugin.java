/*
 * Computes which menus of one app, HSAS_APPID, to hide by reading two salary parameters through
 * the "swc"/"hsbs" IHSBSSalaryParameterService. When that app is among the offered apps,
 * getHideMenuIdsByBizAppIds merges two sets into a new one: the menus chosen by the
 * attendance-integration parameter (WTC_INTE_ID) and those chosen by the tax-calculation parameter
 * (CNTAX_CONFIG_ID). The two lookups fail in opposite directions. A missing or failing attendance
 * parameter hides every attendance menu, while a missing or failing tax parameter hides nothing.
 * Each call makes two remote invocations and keeps no state beyond the constant sets.
 */
package kd.bos.ext.hr.menu;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.portal.service.IPortalAppMenuExtService;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.util.CollectionUtils;

public class HSASAppMenuExtPlugin implements IPortalAppMenuExtService {

    private static final Log logger = LogFactory.getLog(HSASAppMenuExtPlugin.class);

    public static final String HSAS_APPID = "/UHMBBGZQ65X";
    public static final Long WTC_INTE_ID = 1629883639565276160L;
    private static final Long CNTAX_CONFIG_ID = 1108511190553756672L;

    public static final Set<String> HIDE_MENU_ID_FOR_SCHEME_ONE = Sets.newHashSet();//目前方案一无需要隐藏的菜单。
    public static final Set<String> HIDE_MENU_ID_FOR_SCHEME_TWO = Sets.newHashSet("1500026618150800384");
    public static final Set<String> HIDE_MENU_ID_FOR_SCHEME_THREE = Sets.newHashSet("1979806501509919744", "1979807352383206400", "1939303182404536320");
    /**
     * Union of the three scheme sets, filled by the static block below; it is hidden when
     * integration is off, the parameter is unreadable or the scheme is unrecognised. Field
     * initializers run in textual order, so the scheme sets already exist when the block runs.
     */
    public static final Set<String> HIDE_MENU_ID_FOR_UNENABLE_WTC_INTE = new HashSet<>(HIDE_MENU_ID_FOR_SCHEME_ONE.size() + HIDE_MENU_ID_FOR_SCHEME_TWO.size() + HIDE_MENU_ID_FOR_SCHEME_THREE.size());
    private static final Set<String> HIDE_MENU_ID_FOR_CNTAX = Sets.newHashSet("2380754495480243200");

    static{
        HIDE_MENU_ID_FOR_UNENABLE_WTC_INTE.addAll(HIDE_MENU_ID_FOR_SCHEME_ONE);
        HIDE_MENU_ID_FOR_UNENABLE_WTC_INTE.addAll(HIDE_MENU_ID_FOR_SCHEME_TWO);
        HIDE_MENU_ID_FOR_UNENABLE_WTC_INTE.addAll(HIDE_MENU_ID_FOR_SCHEME_THREE);
    }

    @Override
    public Map<String, Set<String>> getHideMenuIdsByBizAppIds(Long userId, Map<String, Set<String>> appIdAndMenuIdMap) {
        Map<String, Set<String>> hideAppMenuMap = Maps.newHashMapWithExpectedSize(HIDE_MENU_ID_FOR_UNENABLE_WTC_INTE.size());
        if (null != appIdAndMenuIdMap && appIdAndMenuIdMap.containsKey(HSAS_APPID)) {
            // A fresh set is built so that addAll never modifies the shared constant sets the
            // helpers return.
            Set<String> hideMenuSet = new HashSet<>(HIDE_MENU_ID_FOR_UNENABLE_WTC_INTE.size());
            Set<String> hideMenuSetForWtcInteParam = getHideMenuByWtcInteParam();
            if(CollectionUtils.isNotEmpty(hideMenuSetForWtcInteParam)){
                hideMenuSet.addAll(hideMenuSetForWtcInteParam);
            }
            // Added without a null check because the helper returns a non-null set on every path.
            hideMenuSet.addAll(getHideMenuIdForCntax());
            hideAppMenuMap.put(HSAS_APPID, hideMenuSet);
        }
        return hideAppMenuMap;
    }

    @SuppressWarnings("unchecked")
    private Set<String> getHideMenuIdForCntax() {
        try {
            // Same service and method as the attendance lookup; only the parameter id passed
            // differs.
            Map<String, Object> paramMap = (Map<String, Object>) DispatchServiceHelper.invokeBizService("swc", "hsbs",
                    "IHSBSSalaryParameterService", "getSalaryParam", new Object[]{CNTAX_CONFIG_ID});
            if (paramMap == null || paramMap.isEmpty()) {
                return new HashSet<>(0);
            }
            // A null or false enabletaxcal leaves the tax menu visible; only an explicit true
            // hides it.
            Boolean enableTaxCal = (Boolean) paramMap.get("enabletaxcal");
            if (null == enableTaxCal || !enableTaxCal) {
                // 未开启税务计算
                return new HashSet<>(0);
            }
            return HIDE_MENU_ID_FOR_CNTAX;
        } catch (Exception ex) {
            logger.error("HSBSAppMenuExtPlugin getHideMenuIdForCntax error:", ex);
            return new HashSet<>(0);
        }
    }
    
    /**
     * 根据考勤集成参数及其方案返回需要隐藏的菜单，未启用或读取失败时隐藏全部相关菜单
     *
     * @return Set<String> 需要隐藏的菜单id
     */
    @SuppressWarnings("unchecked")
    public Set<String> getHideMenuByWtcInteParam() {
        try {
            Map<String, Object> paramMap = (Map<String, Object>) DispatchServiceHelper.invokeBizService("swc", "hsbs",
                    "IHSBSSalaryParameterService", "getSalaryParam", new Object[]{WTC_INTE_ID});
            // No parameter data counts as integration disabled, so every attendance-related menu
            // is hidden.
            if (paramMap == null || paramMap.size() == 0) {
                return HIDE_MENU_ID_FOR_UNENABLE_WTC_INTE;
            }
            Boolean enableWtcInte = (Boolean) paramMap.get("enableWtcInte");
            if(!enableWtcInte){
                return HIDE_MENU_ID_FOR_UNENABLE_WTC_INTE;
            }
            // A missing scheme key defaults to 3. Example: with enableWtcInte true, scheme 2
            // returns only the scheme-two menu, scheme 1 returns the empty set so nothing extra is
            // hidden, and scheme 7 falls through to the full union.
            int attScheme = (int) paramMap.getOrDefault("scheme",3);
            if (attScheme == 3) {
                return HIDE_MENU_ID_FOR_SCHEME_THREE;
            } else if (attScheme == 1) {
                return HIDE_MENU_ID_FOR_SCHEME_ONE;
            } else if (attScheme == 2) {
                return HIDE_MENU_ID_FOR_SCHEME_TWO;
            } else {
                return HIDE_MENU_ID_FOR_UNENABLE_WTC_INTE;
            }
        } catch (Exception e) {
            // After logging, control reaches the final return, so any exception hides the full
            // union.
            logger.error("HSBSAppMenuExtPlugin hideMenuByWtcInteParam error:", e);
        }
        return HIDE_MENU_ID_FOR_UNENABLE_WTC_INTE;
    }
}
