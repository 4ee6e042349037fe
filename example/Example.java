/*
 * Runs the library from the command line: it converts a start date to the system integer form,
 * adds working days to it, and prints each result through its own console implementation of
 * IMessagesBroadcast. DateHelper.init runs before any conversion, because the tests show that the
 * system value depends on the mode it sets. A nested APreferences subclass then encrypts the given
 * password with the inherited encoder and reports it from save.
 */
import java.time.LocalDate;
import java.util.Calendar;

import com.pelladex.common.utils.APreferences;
import com.pelladex.common.utils.DateHelper;
import com.pelladex.common.utils.IMessagesBroadcast;

/**
 * Esempio di chiamante della libreria.<br/>
 * Argomenti: data di partenza (aaaa-mm-gg), giorni lavorativi da aggiungere, password.
 */
public class Example implements IMessagesBroadcast
{
	public static void main(final String[] args)
	{
		final Example broadcast = new Example();
		// Exactly three arguments are required; otherwise the usage text is posted as an error and
		// nothing else runs.
		if (args.length != 3)
		{
			broadcast.postError("Uso: Example <aaaa-mm-gg> <giorni lavorativi> <password>");
			return;
		}
		DateHelper.init(false);
		final LocalDate start = LocalDate.parse(args[0]);
		final int sysStart = DateHelper.toSystemDate(start);
		broadcast.postInfo("Data di partenza a sistema: " + sysStart);
		// The date goes through the system form and back before the addition, which adds zero
		// months and counts working days only.
		final Calendar end = DateHelper.addDays(DateHelper.fromSystemDate(sysStart), Integer.parseInt(args[1]), 0, true);
		broadcast.postInfo(String.format("Data raggiunta: %tF", end));
		broadcast.postInfo("Data raggiunta a sistema: " + DateHelper.toSystemDate(end));
		final ExamplePreferences prefs = new ExamplePreferences(broadcast);
		prefs.setPassword(args[2]);
		prefs.save();
	}

	@Override
	public void postInfo(final String str)
	{
		System.out.println("[info] " + str);
	}

	@Override
	public void postWarning(final String str)
	{
		System.out.println("[warning] " + str);
	}

	@Override
	public void postError(final String str)
	{
		System.out.println("[error] " + str);
	}

	/**
	 * Preferenze del chiamante: conservano la password criptata.<br/>
	 */
	private static class ExamplePreferences extends APreferences
	{
		private final IMessagesBroadcast broadcast;
		private String password;

		ExamplePreferences(final IMessagesBroadcast broadcast)
		{
			this.broadcast = broadcast;
		}

		void setPassword(final String clear)
		{
			password = encoder.encrypt(clear);
		}

		@Override
		public void save()
		{
			broadcast.postInfo("Password salvata: " + password);
		}
	}
}
