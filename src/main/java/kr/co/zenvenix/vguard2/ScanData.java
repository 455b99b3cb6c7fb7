package kr.co.zenvenix.vguard2;

/** One scan finding: the item's name, its path, the malware name and its kind ("0" file, "1" package). */
public class ScanData
{
	/**
	 * Fields are set once and returned as given, null included. StatusReporter joins them with
	 * commas.
	 */
	private final String name;
	private final String path;
	private final String virusName;
	private final String kind;

	public ScanData(String name, String path, String virusName, String kind)
	{
		this.name = name;
		this.path = path;
		this.virusName = virusName;
		this.kind = kind;
	}

	public String getName() { return name; }

	public String getPath() { return path; }

	public String getVirusName() { return virusName; }

	public String getKind() { return kind; }
}
