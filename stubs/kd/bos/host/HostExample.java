package kd.bos.host;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import kd.bos.context.OperationContext;
import kd.bos.context.RequestContext;
import kd.bos.ext.hrswc.thread.ISWCUnifiedTaskType;
import kd.bos.ext.hrswc.thread.SWCThreadExecutorService;
import kd.bos.portal.service.IPortalAppMenuExtService;
import kd.bos.unifiedthreadpool.tasktype.Priority;
import kd.bos.unifiedthreadpool.tasktype.ThreadLimitedModel;

/** Stand-in for the host: the portal that asks the menu plug-ins which menus to hide, and payroll code using the pool. */
public class HostExample {
    enum PayrollTaskType implements ISWCUnifiedTaskType {
        CALCULATION;

        public String getName() {
            return "swc.example.calculation";
        }

        public Priority getPriority() {
            return Priority.FIVE;
        }

        public ThreadLimitedModel getThreadLimitedModel() {
            return ThreadLimitedModel.FIXED;
        }

        public int getThreadLimitedValue() {
            return 5;
        }

        public int getTaskQueueMaxSize() {
            return 100;
        }
    }

    /** Plays the other app's salary-parameter service. */
    public static class SalaryParameterService {
        private static final Map<Long, Map<String, Object>> PARAMS = Map.of(
                1629883639565276160L, Map.of("enableWtcInte", true, "scheme", 2),
                1108511190553756672L, Map.of("enabletaxcal", true));

        public Map<String, Object> getSalaryParam(Long id) {
            return PARAMS.get(id);
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("bos.jdbc.url", "jdbc:h2:mem:bos;DB_CLOSE_DELAY=-1");
        try (Connection connection = DriverManager.getConnection(System.getProperty("bos.jdbc.url"))) {
            connection.createStatement().execute("create table bos_app_blacklist(appnum varchar(50));"
                    + "insert into bos_app_blacklist values('itc')");
        }
        Map<String, Set<String>> appMenus = Map.of("17/+7RIW4SCJ", Set.of(), "/UHLXNRR9KPZ", Set.of(),
                "/UHMBBGZQ65X", Set.of());
        System.out.println("Tax menus to hide: " + hideMenus("kd.bos.ext.hr.menu.GrayTaxRelMenuExtPlugin", appMenus));
        System.setProperty("swc.hsbs.IHSBSSalaryParameterService", SalaryParameterService.class.getName());
        System.out.println("HSAS menus to hide: " + hideMenus("kd.bos.ext.hr.menu.HSASAppMenuExtPlugin", appMenus));

        CountDownLatch executed = new CountDownLatch(1);
        SWCThreadExecutorService.execute(executed::countDown, PayrollTaskType.CALCULATION, new RequestContext(),
                new OperationContext());
        Future<String> submitted = SWCThreadExecutorService.submit(() -> "payroll calculated",
                PayrollTaskType.CALCULATION, new RequestContext(), new OperationContext());
        executed.await();
        System.out.println("Submitted task returned: " + submitted.get());
    }

    private static Map<String, Set<String>> hideMenus(String pluginClass, Map<String, Set<String>> appMenus)
            throws ReflectiveOperationException {
        IPortalAppMenuExtService plugin = (IPortalAppMenuExtService) Class.forName(pluginClass)
                .getDeclaredConstructor().newInstance();
        return plugin.getHideMenuIdsByBizAppIds(1L, appMenus);
    }
}
