package kd.bos.portal.service;

import java.util.Map;
import java.util.Set;

/** Stand-in for the host portal's menu extension point: the portal asks it which menus to hide. */
public interface IPortalAppMenuExtService {
    Map<String, Set<String>> getHideMenuIdsByBizAppIds(Long userId, Map<String, Set<String>> appIdAndMenuIdMap);
}
