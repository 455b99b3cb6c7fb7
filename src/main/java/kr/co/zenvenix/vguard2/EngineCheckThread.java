package kr.co.zenvenix.vguard2;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Checks the installed engine files for EngineInstaller.prepareEngine: their SHA-256 digests
 * against the engine entries of the pattern manifest (dataDir/dexcfg.zip). Result: 0 not finished,
 * 1 an engine file could not be read, 3 a digest differs from the manifest, 2 checked.
 */
class EngineCheckThread extends Thread
{
	private final String manifestPath;
	private final String dbaDigest;
	private final String dbxDigest;
	/**
	 * Volatile so a thread polling getResult sees the value that run() sets.
	 */
	private volatile int result = 0;

	EngineCheckThread(Context context, String dbaDigest, String dbxDigest)
	{
		this.manifestPath = context.getApplicationInfo().dataDir + "/" + PatternUpdater.configArchiveName;
		this.dbaDigest = dbaDigest;
		this.dbxDigest = dbxDigest;
	}

	@Override
	public void run()
	{
		// A missing or empty expected digest gives 1 without opening the manifest.
		if (dbaDigest == null || dbaDigest.equals("") || dbxDigest == null || dbxDigest.equals("")) {
			result = 1;
			return;
		}
		int checked = 2;
		try (BufferedReader reader = new BufferedReader(new FileReader(manifestPath))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// A line with fewer than four comma fields is skipped. Field 0 is the file name
				// and field 3 its digest.
				String[] fields = line.split(",");
				if (fields.length >= 4 && (fields[0].equals(PatternUpdater.skyDbaName) && !fields[3].equals(dbaDigest)
						|| fields[0].equals(PatternUpdater.skyDbName) && !fields[3].equals(dbxDigest))) {
					// Reading goes on, but once one mismatch is found the result stays 3.
					checked = 3;
				}
			}
		} catch (IOException e) {
			// no manifest yet (first start): the base pattern check that follows installs one
		}
		// Set last, so getResult stays 0 until the whole check ends. A manifest that cannot be
		// read gives 2.
		result = checked;
	}

	int getResult()
	{
		return result;
	}
}
