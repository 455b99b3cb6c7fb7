/*
 * Installs, verifies and loads a native scanning engine shipped in the app's assets. prepareEngine
 * drives the flow: it first picks per-CPU engine file names into the static runningDba and
 * runningDbx fields, then installEngine copies the matching assets into the app data directory and
 * its cache/ subdirectory and mirrors the per-CPU files onto the default dexsky.dba and dexsky.dbx
 * names. After that a check thread or a pre-update thread runs, and checkBasePatterns validates
 * the listing in dexcfg.zip, restoring the pattern set from cache/ when it fails. loadEngine later
 * copies dexsky.dba to libedex.so and loads it. All state is static and shared, so initCpuConfig
 * must run before installEngine for non-default engine names to take effect.
 */
package kr.co.zenvenix.vguard2;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

class EngineInstaller
{
    /**
     * Asset source for copyEngineFile, set by installEngine and again by the pre-update branch of
     * prepareEngine; copyEngineFile depends on one of them having run first.
     */
    private static AssetManager assets;
    /**
     * App data directory with a trailing slash; every path here is built by plain concatenation
     * onto it, so the slash is required.
     */
    private static String basePath;
    private static String defaultDbx;
    private static String defaultDba;
    /**
     * Per-CPU engine names chosen by selectDbNames; they start equal to the default names, which
     * is the arm (type 0) case.
     */
    private static String runningDbx;
    private static String runningDba;
    /**
     * Archive name that checkBasePatterns never digest-checks, even when SMS patterns are enabled.
     */
    private static String smsArchive;
    /**
     * Name that dexsky.dba is copied to before it is loaded with System.load.
     */
    private static String engineLibrary;
    /**
     * Replaced by the full root asset listing in installEngine.
     */
    private static String[] engineFiles;
    /**
     * Compared by matchesExpectedHash against the first header line of dexcfg.zip.
     */
    private static int expectedHash;
    
    static {
        EngineInstaller.engineFiles = new String[] { "dexsky.dbx" };
        EngineInstaller.defaultDbx = "dexsky.dbx";
        EngineInstaller.defaultDba = "dexsky.dba";
        EngineInstaller.runningDbx = "dexsky.dbx";
        EngineInstaller.runningDba = "dexsky.dba";
        EngineInstaller.smsArchive = "dexsms.zip";
        EngineInstaller.engineLibrary = "libedex.so";
        EngineInstaller.expectedHash = 806439760;
    }
    
    private static boolean matchesFileFilter(final String fileName, final int option) {
        return matchesOption(fileName, option);
    }
    
    /**
     * Copies each root asset that matchesOption accepts for the given option, stopping at the
     * first failed copy. Returns 0 when nothing matched, when listing or a copy failed, or when
     * mirroring failed; otherwise it returns 1. Example on arm64: option 0 copies dexsky.dbb and
     * dexsky.dby, then mirrors them onto dexsky.dba and dexsky.dbx. On arm the running and default
     * names are the same, so mirroring is skipped.
     */
    public static int installEngine(final Context context, final int option) {
        if (context == null) {
            return 0;
        }
        EngineInstaller.basePath = context.getApplicationInfo().dataDir + "/";
        EngineInstaller.assets = context.getResources().getAssets();
        if (EngineInstaller.assets == null) {
            System.err.println("Fail to get AssetManager");
            return 0;
        }
        boolean copied = false;
        int result = 0;
        int matchCount = 0;
        try {
            final int length = EngineInstaller.assets.list("").length;
            EngineInstaller.engineFiles = new String[length];
            EngineInstaller.engineFiles = EngineInstaller.assets.list("");
            int i = 0;
            copied = true;
            while (i < length) {
                if (matchesFileFilter(EngineInstaller.engineFiles[i], option)) {
                    ++matchCount;
                    if (copyEngineFile(context, EngineInstaller.engineFiles[i]) == 0) {
                        System.err.println("moveEngine is failed");
                        copied = false;
                        break;
                    }
                }
                ++i;
            }
            ConfigFlags.setEngineCopied(true);
            ConfigFlags.save(context);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            copied = false;
        }
        // An option that matched nothing, including an invalid option, ends here with 0 even
        // though no error occurred.
        if (matchCount == 0) {
            return 0;
        }
        if (copied && option != 1) {
            // Mirror the ABI specific engine files onto the default names
            final String runningDbaPath = EngineInstaller.basePath + getRunningDba();
            final String runningDbxPath = EngineInstaller.basePath + getRunningDbx();
            final String defaultDbaPath = EngineInstaller.basePath + EngineInstaller.defaultDba;
            final String defaultDbxPath = EngineInstaller.basePath + EngineInstaller.defaultDbx;
            // -1 marks a copy that was not attempted, so only a real copy failure (0) aborts; a
            // missing running file or identical names is not an error.
            int dbaCopy = -1;
            int dbxCopy = -1;
            if (new File(runningDbaPath).exists() && !runningDbaPath.equals(defaultDbaPath)) {
                dbaCopy = copyFile(runningDbaPath, defaultDbaPath);
            }
            if (new File(runningDbxPath).exists() && !runningDbxPath.equals(defaultDbxPath)) {
                dbxCopy = copyFile(runningDbxPath, defaultDbxPath);
            }
            if (dbaCopy == 0 || dbxCopy == 0) {
                System.err.println("Engine File of RunningABI Copying is failed'");
                // result is still 0 at this point, so a failed mirror copy reports failure.
                return result;
            }
        }
        result = (copied ? 1 : 0);
        return result;
    }
    
    /**
     * Reads the whole asset into one buffer sized by available() and writes it twice: to the data
     * directory and to cache/, which prepareEngine later restores patterns from. Returns 1 on
     * success, and 0 for an empty asset, an I/O error or a failed close.
     */
    private static int copyEngineFile(final Context context, final String name) {
        final File baseDir = new File(EngineInstaller.basePath);
        final File cacheDir = new File(EngineInstaller.basePath + "cache/");
        if (!cacheDir.exists()) {
            // The mkdir result is ignored; if the directory is still missing, opening the cache
            // stream throws an IOException and the method returns 0.
            cacheDir.mkdir();
        }
        final File targetFile = new File(baseDir, name);
        final File cacheFile = new File(cacheDir, name);
        FileOutputStream targetStream = null;
        FileOutputStream cacheStream = null;
        int result = 0;
        try {
            final InputStream input = EngineInstaller.assets.open(name, AssetManager.ACCESS_BUFFER);
            final long available = input.available();
            if (available == 0L) {
                return 0;
            }
            if (available > 0L) {
                final byte[] data = new byte[(int)available];
                input.read(data);
                input.close();
                targetStream = new FileOutputStream(targetFile);
                targetStream.write(data);
                cacheStream = new FileOutputStream(cacheFile);
                cacheStream.write(data);
            }
            result = 1;
        }
        catch (IOException ex) {
            System.out.println("Exception - moveEngine position 1");
        }
        finally {
            try {
                if (targetStream != null) {
                    targetStream.close();
                }
                if (cacheStream != null) {
                    cacheStream.close();
                }
            }
            catch (IOException ex) {
                result = 0;
                System.out.println("Exception  - moveEngine position 2");
            }
        }
        return result;
    }
    
    /**
     * Returns true (a problem) when the entry has fewer than 4 fields, the base path is empty, the
     * file named in fields[0] is missing, or its SHA-256 differs from fields[3].
     */
    public static boolean checkIntegrity(final String[] fields, final String dirPath) {
        return fields == null || fields.length < 4 || dirPath == null || dirPath.equals("") || !new File(dirPath, fields[0]).exists() || hashMismatch(fields, dirPath);
    }
    
    private static boolean hashMismatch(final String[] fields, final String dirPath) {
        // A null fields[3] counts as a match, so the digest check only applies when a fourth field
        // is present.
        return fields == null || dirPath == null || (fields.length > 3 && fields[3] != null && !PatternUpdater.fileDigest(dirPath + fields[0], "SHA-256").equals(fields[3]));
    }
    
    /**
     * Returns 5 for a null context, 3 when installing the engine fails, 2 when the pattern restore
     * fails, and 0 otherwise; thread outcomes are mapped to 1, 3 or 4 below. A thread result with
     * no mapping, such as a check result of 2, falls through to the base pattern check.
     */
    public static int prepareEngine(final Context context) {
        if (context == null) {
            return 5;
        }
        // This must come before installEngine so that option 0 copies the engine files for this
        // CPU.
        initCpuConfig(context);
        EngineInstaller.basePath = context.getApplicationInfo().dataDir + "/";
        if (!ConfigFlags.isPreUpdateMode()) {
            if (installEngine(context, 0) == 0) {
                return 3;
            }
            // Digests are taken of the per-CPU files, not of the mirrors under the default names.
            final String dbaDigest = PatternUpdater.fileDigest(EngineInstaller.basePath + EngineInstaller.runningDba, "SHA-256");
            final String dbxDigest = PatternUpdater.fileDigest(EngineInstaller.basePath + EngineInstaller.runningDbx, "SHA-256");
            final EngineCheckThread engineCheckThread = new EngineCheckThread(context, dbaDigest, dbxDigest);
            engineCheckThread.start();
            try {
                // Waits at most 5 seconds; getResult is then read whether or not the thread has
                // finished.
                engineCheckThread.join(5000L);
            }
            catch (Exception ex) {
                System.out.println("socket error");
                ex.printStackTrace();
            }
            final int checkResult = engineCheckThread.getResult();
            if (checkResult == 0) {
                return 1;
            }
            if (checkResult == 1) {
                return 3;
            }
            if (checkResult == 3) {
                return 4;
            }
        }
        else {
            // In pre-update mode the engine is installed only when either default-named file is
            // missing.
            final File dbaFile = new File(EngineInstaller.basePath + EngineInstaller.defaultDba);
            final File dbxFile = new File(EngineInstaller.basePath + EngineInstaller.defaultDbx);
            if ((!dbaFile.exists() || !dbxFile.exists()) && installEngine(context, 0) == 0) {
                return 3;
            }
            EngineInstaller.assets = context.getResources().getAssets();
            // dexpub.zip is copied from the assets only when it is absent; copyEngineFile reads
            // the assets field that was refreshed just above.
            if (!new File(EngineInstaller.basePath + "dexpub.zip").exists() && copyEngineFile(context, "dexpub.zip") == 0) {
                return 3;
            }
            // The update thread may replace the default SSL factory, so it is restored afterwards
            final SSLSocketFactory defaultSSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            final PreUpdateThread preUpdateThread = new PreUpdateThread(context);
            preUpdateThread.start();
            try {
                preUpdateThread.join(5000L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            HttpsURLConnection.setDefaultSSLSocketFactory(defaultSSLSocketFactory);
            System.out.println("[VG PreUpdate] Restoring Default SSL");
            final int updateResult = preUpdateThread.getResult();
            if (updateResult == -1) {
                return 3;
            }
            if (updateResult == 0) {
                return 1;
            }
            if (updateResult == 1) {
                return 4;
            }
        }
        // A result of 0 (abnormal state) or -1 (pattern file verification failed) triggers a
        // restore of the pattern set from the cache directory.
        if (checkBasePatterns(EngineInstaller.basePath) <= 0) {
            // Guards against an empty shared basePath before the cache and target paths are built
            // from it.
            if (EngineInstaller.basePath == null || EngineInstaller.basePath.equals("")) {
                EngineInstaller.basePath = context.getApplicationInfo().dataDir + "/";
            }
            // Restores from the cache/ copies written by copyEngineFile; a zero result from
            // copyPatternSet maps to return code 2.
            if (new PatternUpdater().copyPatternSet(EngineInstaller.basePath + "cache/", EngineInstaller.basePath, context, 0) == 0) {
                return 2;
            }
        }
        return 0;
    }
    
    /**
     * Returns 1 when dexcfg.zip passes every check, 0 on an abnormal state, an empty path or an
     * I/O error, and -1 when the manifest check fails.
     */
    public static int checkBasePatterns(final String path) {
        if (path == null || path.equals("")) {
            System.err.println("Can't check localPatterns, return 0");
            return 0;
        }
        System.err.println("[VGuard-MFCheck] CheckingPhase - BasePatternCheck");
        // The manifest check fails fast with -1, before dexcfg.zip is opened.
        if (!new PatternUpdater().checkManifest(88455, path)) {
            return -1;
        }
        final boolean smsEnabled = ConfigFlags.isSmsPatternEnabled();
        try {
            // dexcfg.zip is read as plain text lines; in each entry fields[0] is a file name and
            // fields[3] its SHA-256.
            final BufferedReader bufferedReader = new BufferedReader(new FileReader(path + "dexcfg.zip"));
            int defaultCount = 0;
            int symCount = 0;
            int headerCount = 0;
            int tamperedCount = 0;
            int intactCount = 0;
            // The first line of the header carries the expected signature
            for (int i = 0; i < 4; ++i) {
                final String headerLine = bufferedReader.readLine();
                if (i == 0 && matchesExpectedHash(headerLine)) {
                    ++headerCount;
                }
            }
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if ((line.contains("lib") && line.split(",").length >= 3 || line.contains("dex") && line.split(",").length >= 3)
                        && (line.split(",")[0] != null || !line.split(",")[0].equals(""))
                        && (line.split(",")[2] != null || !line.split(",")[0].equals(""))) {
                    final String[] split = line.split(",");
                    // dexsky.dba counts towards both symCount and defaultCount, so a valid listing
                    // has exactly one entry each for dexsky.dba, dexsym.zip and dexsky.dbx, which
                    // gives 2 and 2; a duplicate breaks the count.
                    if (split[0].equals("dexsym.zip") || split[0].equals("dexsky.dba")) {
                        ++symCount;
                    }
                    if (split[0].equals(EngineInstaller.defaultDbx) || split[0].equals(EngineInstaller.defaultDba)) {
                        ++defaultCount;
                    }
                    // Non-dexsms entries are always checked; dexsms entries are checked only when
                    // the SMS pattern flag is on, and dexsms.zip itself never is.
                    if (!split[0].startsWith("dexsms") || (smsEnabled && !split[0].equals(EngineInstaller.smsArchive))) {
                        // Engine files still count towards symCount and defaultCount, but they
                        // count as neither intact nor tampered.
                        if (isDexskyFile(split[0])) {
                            continue;
                        }
                        // Integrity is checked under the shared basePath, not under the path
                        // argument.
                        if (checkIntegrity(split, EngineInstaller.basePath)) {
                            ++tamperedCount;
                        }
                        else {
                            ++intactCount;
                        }
                    }
                }
            }
            bufferedReader.close();
            if (headerCount != 1 || symCount != 2 || defaultCount != 2) {
                System.out.println("BasePatternFile is abnormal state1");
                return 0;
            }
            // Example: with a valid header and engine entries, four intact files return 1, while
            // three intact files, or any missing or altered file, return 0.
            if (intactCount < 4 || tamperedCount != 0) {
                System.out.println("BasePatternFile is abnormal state");
                return 0;
            }
        }
        catch (IOException ex) {
            return 0;
        }
        System.out.println("BasePatternFile is normal state");
        return 1;
    }
    
    /**
     * Copies dexsky.dba over libedex.so, then loads libedex.so by absolute path. Returns 1 when
     * loaded, and 0 for a null context, a failed copy, a missing library or an
     * UnsatisfiedLinkError. Without dexsky.dba, an existing libedex.so is loaded as it is.
     */
    public static int loadEngine(final Context context) {
        if (context == null) {
            System.err.println("Can't load library, return error");
            return 0;
        }
        EngineInstaller.basePath = context.getApplicationInfo().dataDir + "/";
        try {
            final File dbaFile = new File(EngineInstaller.basePath + EngineInstaller.defaultDba);
            final File libraryFile = new File(EngineInstaller.basePath + EngineInstaller.engineLibrary);
            if (dbaFile.exists() && copyFile(EngineInstaller.basePath + EngineInstaller.defaultDba, EngineInstaller.basePath + EngineInstaller.engineLibrary) == 0) {
                return 0;
            }
            // exists() is evaluated at this point, so a library produced by the copy just above
            // counts.
            if (!libraryFile.exists()) {
                System.out.println("[LoadDBA] library file is not exist, return error");
                return 0;
            }
            System.load(EngineInstaller.basePath + EngineInstaller.engineLibrary);
        }
        catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            System.out.println("[LoadDBA] library loading is failed, return error code 0");
            return 0;
        }
        return 1;
    }
    
    /**
     * Overwrites targetPath with the bytes of sourcePath in 1 KB chunks. Returns 1 on success, and
     * 0 for a null or empty path, any exception while copying (a missing source included) or a
     * failed close.
     */
    private static int copyFile(final String sourcePath, final String targetPath) {
        if (sourcePath != null && !sourcePath.equals("")) {
            if (targetPath != null && !targetPath.equals("")) {
                InputStream fileInputStream = null;
                OutputStream fileOutputStream = null;
                int result = 0;
                try {
                    final File sourceFile = new File(sourcePath);
                    final File targetFile = new File(targetPath);
                    fileInputStream = new FileInputStream(sourceFile);
                    fileOutputStream = new FileOutputStream(targetFile, false);
                    final byte[] buffer = new byte[1024];
                    while (true) {
                        final int read = fileInputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    result = 1;
                }
                catch (Exception ex) {
                    System.out.println("filecopy error");
                }
                finally {
                    try {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    }
                    catch (IOException ex) {
                        result = 0;
                    }
                }
                return result;
            }
            System.err.println("File name is not Available, return error");
            return 0;
        }
        else {
            System.err.println("File name is not Available, return error");
            return 0;
        }
    }
    
    // Compares the reversed characters, as hex, with the expected value
    public static boolean matchesExpectedHash(final String headerLine) {
        if (headerLine == null) {
            return false;
        }
        final char[] chars = headerLine.toCharArray();
        final StringBuffer sb = new StringBuffer();
        // Hex digits are not zero-padded, so "ab" yields "62" then "61", giving "6261"; a null
        // line never matches.
        for (int i = chars.length - 1; i > -1; --i) {
            sb.append(Integer.toHexString(chars[i]));
        }
        if (sb.toString().equals(Integer.toHexString(EngineInstaller.expectedHash))) {
            return true;
        }
        return false;
    }
    
    /**
     * Collects ABI directory names from the APK's lib/ entries, so lib/arm64-v8a/libx.so gives
     * arm64-v8a. Returns the first element of abis, in the caller's order, that appears among
     * them. Falls back to armeabi when the APK has no such entries, cannot be read, or nothing
     * matches.
     */
    private static String findMatchingAbi(final Context context, final String[] abis) {
        // Used as a set; only the keys matter.
        final HashMap apkAbis = new HashMap<String, Short>();
        final String sourceDir = context.getApplicationInfo().sourceDir;
        try {
            final ZipFile zipFile = new ZipFile(sourceDir);
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                final String name = entries.nextElement().getName();
                if (name.startsWith("lib/") && (name.contains("arm") || name.contains("x86"))) {
                    final String abiPath = name.substring(0, name.lastIndexOf("/")).replace("lib/", "");
                    String abi = abiPath;
                    if (abiPath.contains("/")) {
                        abi = abiPath.substring(0, abiPath.indexOf("/"));
                    }
                    apkAbis.put(abi, (short) 0);
                }
            }
            zipFile.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        if (!apkAbis.isEmpty()) {
            for (int i = 0; i < abis.length; ++i) {
                if (apkAbis.containsKey(abis[i])) {
                    return abis[i];
                }
            }
        }
        return "armeabi";
    }
    
    /**
     * Takes the path segment after lib/ in nativeLibraryDir, so .../lib/arm64 gives arm64. Returns
     * null when the directory is unavailable or the segment names neither arm nor x86.
     */
    private static String readNativeLibAbi(final Context context) {
        String libDir;
        try {
            libDir = context.getApplicationContext().getApplicationInfo().nativeLibraryDir;
        }
        catch (Exception ex) {
            libDir = null;
        }
        String abi = null;
        if (libDir != null) {
            abi = libDir.substring(libDir.indexOf("lib/") + 4, libDir.length());
            if (abi.contains("/")) {
                abi = abi.substring(0, abi.indexOf("/"));
            }
            if (abi == null || (!abi.contains("arm") && !abi.contains("x86"))) {
                abi = null;
            }
        }
        return abi;
    }
    
    /**
     * Below API 21 only the two legacy ABI fields are available, lower-cased; from API 21 the
     * SUPPORTED_ABIS list is used.
     */
    private static String[] getSupportedAbis() {
        if (Build.VERSION.SDK_INT < 21) {
            return new String[] { Build.CPU_ABI.toLowerCase(Locale.getDefault()), Build.CPU_ABI2.toLowerCase(Locale.getDefault()) };
        }
        return getSupportedAbiList();
    }
    
    /**
     * Above API 19 the ABI comes from the native library directory and defaults to armeabi;
     * otherwise it comes from the APK scan against the device ABIs. The CPU type is 0 for arm, 2
     * for x86, 4 for mips and 0 for anything else, plus 1 when the name contains 64, so arm64
     * gives 1 and x86_64 gives 3.
     */
    private static void detectCpuType(final Context context) {
        final String[] supportedAbis = getSupportedAbis();
        String abi;
        if (Build.VERSION.SDK_INT > 19) {
            final String nativeLibAbi = readNativeLibAbi(context);
            if (nativeLibAbi != null) {
                System.err.println("[VGuard] Library Configuration is checked  :" + nativeLibAbi);
            }
            else {
                System.err.println("[VGuard] Library Configuration is checked  : Abnormal Library Configuration.");
            }
            abi = ((nativeLibAbi == null) ? "armeabi" : nativeLibAbi);
        }
        else {
            abi = findMatchingAbi(context, supportedAbis);
        }
        System.err.println("[VGuard] New SDK Running Mode check :" + abi);
        final boolean is64Bit = abi.contains("64");
        final boolean isArm = abi.contains("arm");
        int cpuType = 0;
        if (!isArm) {
            if (abi.contains("x86")) {
                cpuType = 2;
            }
            else if (abi.contains("mips")) {
                cpuType = 4;
            }
        }
        selectDbNames((is64Bit ? (cpuType + 1) : cpuType));
    }
    
    /**
     * Always returns 0; callers use only its effect on the running engine names.
     */
    private static int initCpuConfig(final Context context) {
        detectCpuType(context);
        return 0;
    }
    
    // 0: arm, 1: arm64, 2: x86, 3: x86_64, 4/5: mips (names left unchanged)
    private static int selectDbNames(final int cpuType) {
        System.err.println("cpuTypeNumver : " + Integer.toString(cpuType));
        switch (cpuType) {
            case 0: {
                EngineInstaller.runningDbx = "dexsky.dbx";
                EngineInstaller.runningDba = "dexsky.dba";
                break;
            }
            case 2: {
                EngineInstaller.runningDbx = "dexsky.ebx";
                EngineInstaller.runningDba = "dexsky.eba";
                break;
            }
            case 3: {
                EngineInstaller.runningDbx = "dexsky.eby";
                EngineInstaller.runningDba = "dexsky.ebb";
                break;
            }
            case 1: {
                EngineInstaller.runningDbx = "dexsky.dby";
                EngineInstaller.runningDba = "dexsky.dbb";
                break;
            }
            // MIPS types keep whatever names were set before.
            case 4:
            case 5: {
                break;
            }
            default: {
                EngineInstaller.runningDbx = "dexsky.dbx";
                EngineInstaller.runningDba = "dexsky.dba";
                break;
            }
        }
        return 0;
    }
    
    private static String[] getSupportedAbiList() {
        return Build.SUPPORTED_ABIS;
    }
    
    /**
     * Matches every per-CPU engine name, both dexsky.db* and dexsky.eb*.
     */
    public static boolean isDexskyFile(final String fileName) {
        return fileName.startsWith("dexsky.db") || fileName.startsWith("dexsky.eb");
    }
    
    /**
     * True only for the engine pair chosen for this CPU, for example dexsky.ebb and dexsky.eby on
     * x86_64.
     */
    public static boolean isDexskyRunningFile(final String fileName) {
        return (fileName.startsWith("dexsky.db") || fileName.startsWith("dexsky.eb")) && (fileName.equals(getRunningDba()) || fileName.equals(getRunningDbx()));
    }
    
    /**
     * Maps the running names back to the default names, so dexsky.dbb becomes dexsky.dba on arm64;
     * other names pass through unchanged.
     */
    public static String mapToConfigName(String fileName) {
        if (fileName.equals(getRunningDbx())) {
            fileName = EngineInstaller.defaultDbx;
        }
        else if (fileName.equals(getRunningDba())) {
            fileName = EngineInstaller.defaultDba;
        }
        return fileName;
    }
    
    /**
     * Clears the field to an empty string when it no longer looks like an engine name, so later
     * comparisons against it match no non-empty name.
     */
    public static String getRunningDba() {
        if (EngineInstaller.runningDba.equals("") || (!EngineInstaller.runningDba.startsWith("dexsky.db") && !EngineInstaller.runningDba.startsWith("dexsky.eb"))) {
            EngineInstaller.runningDba = "";
        }
        return EngineInstaller.runningDba;
    }
    
    public static String getRunningDbx() {
        if (EngineInstaller.runningDbx.equals("") || (!EngineInstaller.runningDbx.startsWith("dexsky.db") && !EngineInstaller.runningDbx.startsWith("dexsky.eb"))) {
            EngineInstaller.runningDbx = "";
        }
        return EngineInstaller.runningDbx;
    }
    
    // 0: running engine files, 1: dex files without engines, 2: dex files with running engines, 3: dexpub.zip
    private static boolean matchesOption(final String fileName, final int option) {
        if (option == 0) {
            return fileName != null && (fileName.equals(getRunningDbx()) || fileName.equals(getRunningDba()));
        }
        if (option == 1) {
            return fileName != null && fileName.startsWith("dex") && !isDexskyFile(fileName);
        }
        if (option == 2) {
            return fileName != null && fileName.startsWith("dex") && (!isDexskyFile(fileName) || fileName.equals(getRunningDbx()) || fileName.equals(getRunningDba()));
        }
        if (option == 3) {
            return fileName != null && fileName.equals("dexpub.zip");
        }
        // Any other option matches nothing, so installEngine then returns 0.
        System.out.println("option is invalid");
        return false;
    }
}
