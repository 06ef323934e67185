package unnamed;

import java.util.EventListener;

/**
 * Notified once when a request is created and once when it is destroyed.
 */
public interface RequestListener2 extends EventListener {
	/**
	 * @Description:request创建事件  
	 * @param sre
	 */
	public void requestInitialized(ServletRequestEvent sre);
	/**
	 * @Description: request消毁事件
	 * @param sre
	 */
	public void requestDestroyed(ServletRequestEvent sre);
}
