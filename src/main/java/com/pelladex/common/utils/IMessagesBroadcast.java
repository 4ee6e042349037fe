package com.pelladex.common.utils;

import org.eclipse.core.runtime.SubMonitor;

/**
 * Consente di fornire un'infrastruttura comune per l'invio di messaggi.<br/>
 * 
 */
public interface IMessagesBroadcast
{
	/**
	 * Invia un messaggio di tipo informativo.<br/>
	 * 
	 * @param str il messaggio
	 */
	void postInfo(final String str);

	/**
	 * Invia un messaggio di tipo warning.<br/>
	 * 
	 * @param str il messaggio
	 */
	void postWarning(final String str);

	/**
	 * Invia un messaggio di tipo errore.<br/>
	 * 
	 * @param str il messaggio
	 */
	void postError(final String str);

	/**
	 * Gets the current sub monitor.
	 *
	 * @return the sub monitor
	 */
	default SubMonitor getSubMonitor()
	{
		return null;
	}
}
