package valnofen.xx.christmas.ringtone;

/**
 * Server addresses. The real app-list service is unknown here, so AD_LIST points at the stand-in
 * in stubs/ on this machine.
 */
public class Ua {
	/**
	 * LaTest finds this port in /proc/net as hex 223D (8765).
	 */
	public static final String AD_LIST = "http://localhost:8765/app_list";
}
