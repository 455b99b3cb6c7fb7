/*
 * Keeps the pattern files in the app's data directory current by fetching a manifest, checking
 * each listed file's SHA-256 against the local copy and downloading the missing or differing ones.
 * Downloads take one of two routes: a plain POST route, or, when ConfigFlags.useSecureUpdate() is
 * set, an HTTPS route in which checkPrecfg first fetches a certificate, the certificate is
 * installed for SSL, and each response carries a 256-byte signature that verifyFile checks with
 * the same certificate's key. Before any download loop reads a manifest, downloadManifest and
 * checkManifest hash-check it, decode it and validate its structure, then write it out as the
 * readable cfg or precfg list. After an update, updateAll copies a good set into a "cache/"
 * subfolder, or copies the cached set back when the update fails. State is shared: the static
 * machineId and URLs, plus the per-instance dataDirPath, packageName and lazily loaded publicKey,
 * which each entry point sets before it downloads anything.
 */
package kr.co.zenvenix.vguard2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Downloads, verifies and restores the pattern files.
 * Update modes: 88453 = pre-update, 88454 = update.
 * Manifest modes: 88455 = cfg manifest, 88456 = precfg manifest (alternate server), 88457 = precfg manifest.
 */
class PatternUpdater {
    /**
     * Static and shared by every instance, filled lazily by machineIdFor from the constructor or
     * any entry point, and sent encoded as the MID header and the request body; when machineIdFor
     * returns null the next entry point tries again.
     */
    private static String machineId;
    /**
     * Together with secondaryServerUrl, replaces downloadUrl and updateUrl when VGuard.hostIP
     * equals the fixed value that both constructors compare it with.
     */
    private static final String primaryServerUrl = Codec.decode("9c4d966ecd267ab445736fa36fc8a245617bb6aa69f685c96ba5dd02848a873882eba862e1d7d7c9a6860920e335ab4b3a9c27618d8d3065e58d3a11cfadd074");
    private static final String secondaryServerUrl = Codec.decode("9c4d966ecd267ab445736fa36fc8a245617bb6aa69f685c96ba5dd02848a873882eba862e1d7d7c9a6860920e335ab4b16bb4b72d4147581cf0a7104032e77d1188c228f9458891f3093101b0b995a64");
    /**
     * Built once at class load from VGuard.hostIP and hostPort; because it is static and not
     * final, a constructor that swaps it to primaryServerUrl changes it for every later instance
     * in the process.
     */
    private static String downloadUrl = Codec.decode("d90b3d20881dd8e4b10ff3a51846a63d") + VGuard.hostIP + ":" + Integer.toString(VGuard.hostPort)
            + Codec.decode("e3e2cfabf9f23c33763cbb067cda6bea009d1fa1ef37da87d9e67773c626b67e");
    /**
     * Package-visible and static; the constructors reassign it along with downloadUrl, so other
     * classes reading it see the swapped value after the first such construction.
     */
    static String updateUrl = Codec.decode("d90b3d20881dd8e4b10ff3a51846a63d") + VGuard.hostIP + ":" + Integer.toString(VGuard.hostPort)
            + Codec.decode("e3e2cfabf9f23c33763cbb067cda6bea061fdfb36db3ab6115d879965139825a8c709d68e083112ce2de31f1ac30a650");
    /**
     * The names below are both local file names under dataDirPath and the values matched against
     * the first comma field of manifest rows; several checks compare against the literals
     * "dexsym.zip" and "dexsky.dba" directly, so renaming these fields alone would make those
     * checks disagree.
     */
    public static String symbolArchiveName = "dexsym.zip";
    public static String configArchiveName = "dexcfg.zip";
    /**
     * Target name for the second engine copy done after a successful download, which copies the
     * file named by EngineInstaller.getRunningDbx() onto it.
     */
    public static String skyDbName = "dexsky.dbx";
    public static String skyIniName = "dexsky.ini";
    /**
     * Written by writeVersionFile as three lines: the trimmed version string, the CRC32 of the
     * config list in hex, and the write time in epoch milliseconds.
     */
    public static String versionArchiveName = "dexver.zip";
    /**
     * Target name for the first engine copy after a download, and one of the two names that must
     * each appear once for a manifest to count as complete.
     */
    public static String skyDbaName = "dexsky.dba";
    public static String nativeLibName = "libedex.so";
    /**
     * Local name of the decoded precfg list; the download requests for this name ask the server
     * for configArchiveName instead, and checkPrecfg deletes the local copy when it finishes.
     */
    public static String preConfigArchiveName = "dexprecfg.zip";
    /**
     * Holds the certificate text fetched by checkPrecfg; the update paths install it for SSL and
     * loadPublicKey reads the verifying key from it, so both uses depend on the same file.
     */
    public static String publicArchiveName = "dexpub.zip";
    /**
     * Compared by shouldDownload and copyPatternSet to decide which SMS-related files a
     * third-party host skips.
     */
    private static String smsArchiveName = "dexsms.zip";
    // Manifest file names, kept as byte pairs
    private static final byte[][] cfgFileNameBytes = {{100, 101}, {120, 99}, {102, 103}, {72, 97}, {115, 104}};
    /**
     * Joined by Codec.join into the local name of the precfg manifest; the FILE header sent for
     * this name carries the cfg manifest name, so both manifests come from one server-side file
     * and are stored under different local names.
     */
    private static final byte[][] patternFileNameBytes = {{100, 101}, {120, 112}, {99, 102}, {103, 72}, {97, 115}, {104}};
    /**
     * Algorithm name passed to Signature.getInstance in verifyFile; it must match the scheme that
     * produced the 256-byte signature prefix read in downloadWithSignature.
     */
    private static final String signatureAlgorithm = Codec.decode("6d5106697158d59827399f18444c7f5b");
    /**
     * Per-instance HTTPS endpoint built from hostClosureSSLPort; downloadWithSignature is the only
     * method here that connects to it.
     */
    private String httpsDownloadUrl = Codec.decode("38176073ec4d43432d79e47479bd6b32") + VGuard.hostIP + ":" + Integer.toString(VGuard.hostClosureSSLPort)
            + Codec.decode("e3e2cfabf9f23c33763cbb067cda6beae2fe97148fd56039cbd3e53b2f936bcfd7bfd9bd9c0baa3916cc77187a8582166e4d3105d513fd4e0b4cbf483e229028");
    /**
     * Used by downloadPublic when its alternate flag is true, which happens for the 88456 precfg
     * manifest and the certificate download in checkPrecfg while secure update is on.
     */
    private String alternateDownloadUrl = Codec.decode("d90b3d20881dd8e4b10ff3a51846a63d") + VGuard.hostIP + ":" + Integer.toString(VGuard.hostPort)
            + Codec.decode("e3e2cfabf9f23c33763cbb067cda6beaad622ca2879f0f060ea3ce662533c4d715305f3457d250845ac374627b4ce471");
    /**
     * Filled from publicArchiveName by verifyFile on the first verification and then reused, so a
     * certificate replaced later on disk is not reloaded by the same instance.
     */
    private PublicKey publicKey = null;
    /**
     * Set only by the one-argument constructor; downloadWithSignature reads it to show a toast
     * when the signature prefix is short.
     */
    private Context context;
    /**
     * Application data directory with a trailing "/"; every path in this class is built by plain
     * concatenation, so the slash is required.
     */
    private String dataDirPath;
    /**
     * Sent encoded as the PKG header on every download request.
     */
    private String packageName;

    /**
     * Applies only the server swap; context, dataDirPath and packageName stay null until an entry
     * point such as updateAll or preUpdate sets them.
     */
    public PatternUpdater() {
        // When the host address equals this fixed value, both static URLs are replaced, and the
        // change lasts for the rest of the process because the fields are static.
        if (VGuard.hostIP.equals(Codec.decode("9e006f59fb8ae2cb92cfe189de02d5f7b06ebee6dfa9e7a61904b40e5170aa64"))) {
            downloadUrl = primaryServerUrl;
            updateUrl = secondaryServerUrl;
        }
    }

    public PatternUpdater(Context contextLoaded) {
        if (VGuard.hostIP.equals(Codec.decode("9e006f59fb8ae2cb92cfe189de02d5f7b06ebee6dfa9e7a61904b40e5170aa64"))) {
            downloadUrl = primaryServerUrl;
            updateUrl = secondaryServerUrl;
        }
        // A null context leaves the instance with only the server swap applied, the same state the
        // no-argument constructor gives.
        if (contextLoaded != null) {
            this.context = contextLoaded;
            this.dataDirPath = contextLoaded.getApplicationInfo().dataDir + "/";
            // The identifier is derived once per process; an empty or null value, for example
            // after a failed derivation, triggers a new attempt.
            if (machineId == null || machineId.length() == 0) {
                machineId = machineIdFor(contextLoaded);
            }

            this.dataDirPath = contextLoaded.getApplicationInfo().dataDir + "/";

            // With the literal "SDK" the PKG value is the running application's own package name;
            // any other hostAppname is sent unchanged.
            if (VGuard.hostAppname.equals("SDK")) {
                packageName = contextLoaded.getApplicationContext().getPackageName();
            } else {
                packageName = VGuard.hostAppname;
            }
        }
    }

    /**
     * Returns 0 for a null context, an empty versionFile, any setup failure or a failed backup,
     * and otherwise the download result: 1 when new files arrived and were backed up, 2 when all
     * files were current, or a negative code passed up from the secure path.
     */
    public int updateAll(Context contextLoaded, String versionFile, boolean IsthirdParty) {
        int result = 0;
        if (contextLoaded == null) {
            return 0;
        }
        // versionFile is sent as the KEY header of each request, so without it no request can be
        // made and the method returns 0.
        if (versionFile != null && !versionFile.equals("")) {
            if (machineId == null || machineId.length() == 0) {
                machineId = machineIdFor(contextLoaded);
            }
            this.dataDirPath = contextLoaded.getApplicationInfo().dataDir + "/";

            if (VGuard.hostAppname.equals("SDK")) {
                packageName = contextLoaded.getApplicationContext().getPackageName();
            } else {
                packageName = VGuard.hostAppname;
            }

            // The third-party flag is stored before ConfigFlags.load runs; copyPatternSet later
            // reads it back through ConfigFlags.isThirdParty().
            ConfigFlags.setThirdParty(IsthirdParty);

            ConfigFlags.load(contextLoaded);

            int downloadResult;
            // The secure route needs the certificate on disk first: checkPrecfg downloads and
            // hash-checks it, and returns 0 when it cannot.
            if (ConfigFlags.useSecureUpdate()) {
                if (checkPrecfg(contextLoaded, versionFile) == 0) {
                    System.out.println("[VG Update] Error pos1");
                    return 0;
                }
                SSLSocketFactory socketFactory = null;
                // A null result means the certificate file could not be read after checkPrecfg, so
                // no HTTPS connection is attempted.
                String certificate = VGuardUtil.readFile(this.dataDirPath + publicArchiveName);
                if (certificate == null) {
                    System.out.println("[VG Update] Error pos2");
                    return 0;
                }
                try {
                    // The current default factory is saved before the certificate is installed, so
                    // that the default can be set back after the secure download and on the
                    // failure path below.
                    socketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
                    LicenseAuthTask.installTrustedCertificate(certificate);
                    System.out.println("[VG Update] SSL for Update Setting Complete.");
                } catch (KeyManagementException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
                    e.printStackTrace();
                    HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);
                    System.out.println("[VG Update] SSL Setting Failed by Certificate, Restoring Default SSL");
                    return 0;
                }
                // Runs in update mode 88454, which through shouldDownload skips dexsky files on
                // the secure route.
                downloadResult = downloadPatternsSecure(contextLoaded, versionFile, 88454);
                // Restores the saved default factory so that HTTPS connections made after the
                // update are not tied to the installed certificate.
                if (socketFactory != null) {
                    HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);
                    System.out.println("[VG Update] Restoring Default SSL");
                }
            } else {
                downloadResult = downloadPatterns(contextLoaded, versionFile, 88454, IsthirdParty);
            }
            // A zero or negative result triggers a restore from "cache/"; installEngine with mode
            // 2 runs only when that restore returns 0, and the message prints only when both fail.
            if (downloadResult <= 0) {
                // Failed update: restore the previous set from the cache folder
                if (copyPatternSet(this.dataDirPath + "cache/", this.dataDirPath, contextLoaded, 1) == 0
                        && EngineInstaller.installEngine(contextLoaded, 2) == 0) {
                    System.err.println("VGuard2-Pattern file set are invalid");
                }
            } else if (downloadResult == 1) {
                // New patterns: back them up into the cache folder
                if (copyPatternSet(this.dataDirPath, this.dataDirPath + "cache/", contextLoaded, 1) == 0) {
                    if (EngineInstaller.installEngine(contextLoaded, 2) == 0) {
                        System.err.println("VGuard2-Pattern file set are invalid");
                    }
                    return result;
                }
            }
            // Reached for results 2 and below 1 as well as for 1 with a good backup, so a result
            // of 2 skips the backup because nothing changed.
            result = downloadResult;
        }
        return result;
    }

    /**
     * Unlike updateAll, always takes the secure route regardless of ConfigFlags and runs in
     * pre-update mode 88453, which through shouldDownload fetches only dexsky files. Returns -1
     * for setup failures, a negative download code unchanged, 1 for new or already-current files,
     * and 0 when a file failed. It shows toasts, and Toast.makeText needs a thread with a Looper.
     */
    public int preUpdate(Context contextLoaded, String versionFile) {
        int result = 0;
        if (contextLoaded == null) {
            return 0;
        }
        if (versionFile == null || versionFile.equals("")) {
            return 0;
        }
        if (machineId == null || machineId.length() == 0) {
            machineId = machineIdFor(contextLoaded);
        }
        this.dataDirPath = contextLoaded.getApplicationInfo().dataDir + "/";
        if (VGuard.hostAppname.equals("SDK")) {
            packageName = contextLoaded.getApplicationContext().getPackageName();
        } else {
            packageName = VGuard.hostAppname;
        }
        // checkPrecfg must succeed first because it leaves the certificate file that the next step
        // reads.
        if (checkPrecfg(contextLoaded, versionFile) == 0) {
            System.out.println("[VG PreUpdate] Error pos1");
            Toast.makeText(contextLoaded.getApplicationContext(), "[VG PreUpdate] Error pos1", Toast.LENGTH_SHORT).show();
            return -1;
        }
        SSLSocketFactory socketFactory = null;
        String certificate = VGuardUtil.readFile(this.dataDirPath + publicArchiveName);
        if (certificate == null) {
            System.out.println("[VG PreUpdate] Error pos2");
            Toast.makeText(contextLoaded.getApplicationContext(), "[VG PreUpdate] Error pos2", Toast.LENGTH_SHORT).show();
            return -1;
        }
        // The download sits inside this try so that the finally block restores the saved factory
        // on every exit, including the early return of a negative result.
        try {
            socketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            LicenseAuthTask.installTrustedCertificate(certificate);
            System.out.println("[VG PreUpdate] SSL for PreUpdate Setting Complete.");
            int downloadResult = downloadPatternsSecure(contextLoaded, versionFile, 88453);
            // -1 means the precfg manifest could not be fetched or checked, -2 means a transfer
            // threw; both are returned as they are.
            if (downloadResult < 0) {
                System.out.println("[VG PreUpdate] Error pos3 by " + downloadResult);
                return downloadResult;
            }
            // 0 means at least one file failed to download or verify; it is only logged and the
            // method returns 0.
            if (downloadResult == 0) {
                System.out.println("[VG PreUpdate] Error pos3 by " + downloadResult);
            } else {
                // 1 means files were downloaded and 2 means none were needed; both count as
                // success and become 1.
                if (downloadResult == 1) {
                    System.out.println("[VG PreUpdate] Pre-Update Success");
                } else {
                    System.out.println("[VG PreUpdate] Pre-Update Last Version");
                }
                result = 1;
            }
        } catch (KeyManagementException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
            System.out.println("[VG PreUpdate] Error pos4 by " + e.getMessage());
            Toast.makeText(contextLoaded.getApplicationContext(), "[VG PreUpdate] Error pos4", Toast.LENGTH_SHORT).show();
            return -1;
        } finally {
            if (socketFactory != null) {
                HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);
            }
        }
        return result;
    }

    /**
     * Copies every pattern file listed in the cfg manifest of sourceDir into targetDir,
     * after checking its SHA-256.
     */
    public int copyPatternSet(String sourceDir, String targetDir, Context contextLoaded, int mode) {
        // Returns 1 only when every eligible file exists in sourceDir, matches its manifest
        // SHA-256 and copies, the manifest has the expected header and exactly two engine rows,
        // and the hash file copies too; a null context or empty path returns 0.
        if (contextLoaded == null) {
            return 0;
        }
        if (sourceDir != null && !sourceDir.equals("") && targetDir != null && !targetDir.equals("")) {
            File folder = new File(sourceDir);
            if (!folder.exists()) {
                System.err.println("cache folder is not exist");
                return 0;
            }
            // File.list returns null when the path is not a directory or cannot be read, which is
            // treated as a failure like an empty folder.
            String[] entries = folder.list();
            if (entries == null) {
                return 0;
            }
            if (entries.length == 0) {
                System.err.println("cache folder is empty");
                return 0;
            }
            System.err.println("[VGuard-MFCheck] CheckingPhase - Rollback");
            // checkManifest decodes sourceDir's hash file and rewrites the readable config list in
            // sourceDir, so the list read next is the verified one for that folder.
            if (!checkManifest(88455, sourceDir)) {
                return 0;
            }
            try {
                boolean thirdParty = ConfigFlags.isThirdParty();
                BufferedReader reader = new BufferedReader(new FileReader(sourceDir + configArchiveName));
                int headerCount = 0;
                // The first four lines are a header; only the first is checked, so headerCount
                // ends as 0 or 1.
                for (int i = 0; i < 4; i++) {
                    String line = reader.readLine();
                    if (i == 0 && EngineInstaller.matchesExpectedHash(line)) {
                        headerCount++;
                    }
                }
                int engineCount = 0;
                int result;
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        result = 1;
                        break;
                    }
                    // Lines without "dex" or with fewer than four comma fields are skipped here,
                    // whereas the download loops treat such a line as a failure and stop.
                    if (!line.contains("dex") || line.split(",").length < 4
                            || line.split(",")[0] == null && line.split(",")[0].equals("")
                            || line.split(",")[3] == null && line.split(",")[3].equals("") || line.split(",").length < 4) {
                        continue;
                    }
                    String[] fields = line.split(",");
                    // Each of the two engine names adds one; the copy only counts as good when the
                    // total is exactly 2, so a list missing one of them, or naming one twice,
                    // yields 0 even after every file copied.
                    if (fields[0].equals("dexsym.zip") || fields[0].equals("dexsky.dba")) {
                        engineCount++;
                    }
                    // A row fails when it is not an excluded SMS file or a dexsky file and its
                    // source is missing, its SHA-256 differs from the fourth field, or copyFile
                    // fails; short-circuiting means the copy only runs after the existence and
                    // hash checks pass. Example: "dexsms.zip" is skipped both when thirdParty is
                    // false (dexsms prefix) and when it is true (equals smsArchiveName).
                    if ((!fields[0].startsWith("dexsms") || thirdParty && !fields[0].equals(smsArchiveName))
                            && !EngineInstaller.isDexskyFile(fields[0])
                            && (!new File(sourceDir + fields[0]).exists()
                            || !fields[3].equals(fileDigest(sourceDir + fields[0], "SHA-256"))
                            || copyFile(sourceDir + fields[0], targetDir + fields[0]) == 0)) {
                        // The first failing row stops the loop; files copied before it stay in
                        // targetDir.
                        result = 0;
                        break;
                    }
                }
                reader.close();
                if (headerCount == 1 && engineCount == 2) {
                    // The hash file is copied after the pattern files, so the target ends up with
                    // the manifest that describes them.
                    String hashFileName = Codec.join(cfgFileNameBytes);
                    if (copyFile(sourceDir + hashFileName, targetDir + hashFileName) == 0) {
                        result = 0;
                    }
                    // Only a restore from the cache folder with mode 1 installs the engine, with
                    // mode 0; a backup into the cache never does, and a failed install makes the
                    // restore return 0.
                    if (sourceDir.equals(dataDirPath + "cache/") && mode == 1
                            && EngineInstaller.installEngine(contextLoaded, 0) == 0) {
                        return 0;
                    }
                    return result;
                }
                return 0;
            } catch (IOException e) {
                System.err.println("Rollback Pattern files Error : " + e);
            }
        }
        return 0;
    }

    /**
     * Returns 1 when all bytes were copied and both streams closed, 0 for an empty name, an open,
     * read or write error, or a close failure; the target is truncated first because append is
     * false, so a failure can leave it partly written.
     */
    private int copyFile(String source, String target) {
        if (source == null || source.equals("")) {
            System.err.println("File name is not Available, return error");
            return 0;
        }
        if (target == null || target.equals("")) {
            System.err.println("File name is not Available, return error");
            return 0;
        }
        InputStream input = null;
        OutputStream output = null;
        try {
            File sourceFile = new File(source);
            File targetFile = new File(target);
            input = new FileInputStream(sourceFile);
            output = new FileOutputStream(targetFile, false);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                // FileInputStream.read with a non-empty buffer returns -1 at end of file, which
                // ends the loop here.
                if (read <= 0) {
                    output.flush();
                    break;
                }
                output.write(buffer, 0, read);
            }
        } catch (Exception e) {
            System.out.println("filecopy error");
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e1) {
            }
            return 0;
        } catch (Throwable t) {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e1) {
            }
            throw t;
        }
        // The streams are closed here rather than in a finally block, so a close failure turns a
        // finished copy into 0.
        try {
            input.close();
            output.close();
            return 1;
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Filters manifest rows by update mode. Pre-update 88453 accepts only dexsky files. Update
     * 88454 on the secure route accepts everything except dexsky files; on the plain route a
     * third-party host drops exactly smsArchiveName and any other host drops every name starting
     * with "dexsms". Any other mode accepts every non-empty name, and a null or empty name is
     * always rejected.
     */
    private boolean shouldDownload(int mode, String fileName, boolean thirdParty) {
        if (fileName != null && !fileName.equals("")) {
            if (mode == 88453) {
                return EngineInstaller.isDexskyFile(fileName);
            }
            if (mode == 88454) {
                if (ConfigFlags.useSecureUpdate()) {
                    if (fileName == null || fileName.equals("")) {
                        return false;
                    }
                    if (mode == 88453) {
                        return EngineInstaller.isDexskyFile(fileName);
                    }
                    if (mode == 88454) {
                        return !EngineInstaller.isDexskyFile(fileName);
                    }
                } else {
                    // Example: on the plain route "dexsms.zip" is rejected for any host, while a
                    // different "dexsms"-prefixed name passes for a third-party host and is
                    // rejected otherwise.
                    if (thirdParty) {
                        return !fileName.equals(smsArchiveName);
                    }
                    if (fileName.startsWith("dexsms")) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Plain-route download loop. Returns 0 for bad arguments, an unknown mode, a failed manifest,
     * a failed header or engine check, any row failing, an exception or a failed engine copy; 1
     * when files were downloaded and all hashes now match; 2 when every eligible file was already
     * present and correct.
     */
    private int downloadPatterns(Context contextLoaded, String versionFile, int mode, boolean thirdParty) {
        if (contextLoaded == null) {
            return 0;
        }
        if (versionFile == null || versionFile.equals("")) {
            return 0;
        }
        String errorMessage = "";
        UpdateReporter reporter = new UpdateReporter(contextLoaded);
        BufferedReader reader = null;
        int result = 1;
        int downloadCount = 0;
        int headerCount = 0;
        int engineCount = 0;
        try {
            // Pre-update reads the precfg list through manifest mode 88457, update reads the cfg
            // list through 88455; on SDK 9 and above downloadManifest has already decoded and
            // written the file opened here.
            if (mode == 88453) {
                if (!downloadManifest(88457, versionFile)) {
                    return 0;
                }
                Log.d("Precfg\ud30c\uc77c \ub2e4\uc6b4\ub85c\ub4dc", "\uc644\ub8cc");
                reader = new BufferedReader(new FileReader(dataDirPath + preConfigArchiveName));
            } else if (mode != 88454) {
                System.out.println("Update Mode value is invalid");
                return 0;
            } else {
                System.err.println("[VGuard-MFCheck] CheckingPhase - Update");
                if (!downloadManifest(88455, versionFile)) {
                    return 0;
                }
                Log.d("cfg\ud30c\uc77c \ub2e4\uc6b4\ub85c\ub4dc", "\uc644\ub8cc");
                reader = new BufferedReader(new FileReader(dataDirPath + configArchiveName));
            }
            // The four header lines are consumed so the loop below starts at the first file row;
            // only the first line adds to headerCount.
            for (int i = 0; i < 4; i++) {
                String line = reader.readLine();
                if (i == 0 && EngineInstaller.matchesExpectedHash(line)) {
                    headerCount++;
                }
            }
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                String[] fields = line.split(",");
                // A malformed row marks failure and stops the loop, so rows after it are never
                // checked or downloaded.
                if (fields.length < 4 || !fields[0].startsWith("dex")) {
                    result = 0;
                    break;
                }
                if (fields.length >= 4 && (fields[0].equals("dexsym.zip") || fields[0].equals(skyDbaName))) {
                    engineCount++;
                }
                // Rows rejected by shouldDownload still count toward engineCount, because the
                // count is taken before the filter.
                if (!shouldDownload(mode, fields[0], thirdParty)) {
                    continue;
                }
                String fileName = fields[0];
                // Names containing "dexsky.db" or "dexsky.eb" are not downloaded here; the fixed
                // dexsky.dba and dexsky.dbx names are filled instead by the engine copy after the
                // loop.
                if (fileName.contains("dexsky.db") || fileName.contains("dexsky.eb")) {
                    continue;
                }
                // On this route download resolves to downloadPublic, which returns false only for
                // empty arguments and otherwise returns true or throws, so a network failure
                // leaves the loop through the catch blocks below rather than through the second
                // attempt.
                if (!new File(dataDirPath + fileName).exists()) {
                    downloadCount++;
                    if (!download(fields[0], versionFile, false) && !download(fields[0], versionFile, false)) {
                        errorMessage = "Download " + fields[0] + " Error!";
                        result = 0;
                    }
                }
                // A file just downloaded is hashed again, and a mismatch triggers a second
                // download; example: a missing file that still mismatches after its first fetch
                // adds 2 to downloadCount before the final check.
                String digest = fileDigest(dataDirPath + fileName, "SHA-256");
                if (fields[3] != null && !fields[3].equals(digest)) {
                    downloadCount++;
                    if (!download(fields[0], versionFile, false) && !download(fields[0], versionFile, false)) {
                        errorMessage = "Different" + fields[0] + "SHA Error!";
                        result = 0;
                    }
                }
                // Final comparison after any retries; a mismatch marks failure but the loop goes
                // on to the next row.
                digest = fileDigest(dataDirPath + fields[0], "SHA-256");
                if (fields[3] != null && !fields[3].equals(digest)) {
                    errorMessage = "Different " + fields[0] + "SHA-256 Error!";
                    result = 0;
                }
            }
            dataDirPath = contextLoaded.getApplicationInfo().dataDir + "/";
            // A report is sent only in update mode and only when something failed or was
            // downloaded, so a fully current set sends nothing.
            if (mode == 88454 && (result == 0 || downloadCount != 0)) {
                reporter.report(result, versionFile, machineId, packageName, result != 0 ? "SUCC" : errorMessage);
            }
        } catch (MalformedURLException e) {
            System.out.println("update err 1");
            result = 0;
            if (mode == 88454) {
                reporter.report(0, versionFile, machineId, packageName, ":" + e.getMessage());
            }
        } catch (FileNotFoundException e) {
            System.out.println("update err 2");
            result = 0;
            if (mode == 88454) {
                reporter.report(0, versionFile, machineId, packageName, ":" + e.getMessage());
            }
        } catch (IOException e) {
            System.out.println("update err 3");
            e.printStackTrace();
            result = 0;
            if (mode == 88454) {
                reporter.report(0, versionFile, machineId, packageName, ":" + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("update err 4");
            if (mode == 88454) {
                reporter.report(result, versionFile, machineId, packageName, ":" + e.getMessage());
            }
            result = 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    System.out.println("update err 5");
                    e.printStackTrace();
                }
            }
        }
        // Both checks gate every outcome; if an exception stopped the run before the header or the
        // engine rows were read, the counts fail the check and the method returns 0.
        if (headerCount == 1 && engineCount == 2) {
            // The version file is written only after a fully successful update; a version string
            // starting with "*" is not written.
            if (mode == 88454 && result == 1) {
                try {
                    String version = new VersionChecker(contextLoaded).requestVersion(false);
                    if (!version.startsWith("*")) {
                        writeVersionFile(version);
                    }
                } catch (Exception e) {
                    System.out.println("Version Write error");
                }
            }
            // When files changed, the engine files EngineInstaller reports as running are copied
            // onto the fixed dexsky.dba and dexsky.dbx names. A value of -1 means no copy was
            // needed, because the file was missing or already had the fixed name; 0 means copyFile
            // failed and the whole download returns 0.
            if (result != 0 && downloadCount != 0) {
                String engine1Path = dataDirPath + EngineInstaller.getRunningDba();
                String engine2Path = dataDirPath + EngineInstaller.getRunningDbx();
                String dbaPath = dataDirPath + skyDbaName;
                String dbxPath = dataDirPath + skyDbName;
                int engine1Copy = -1;
                int engine2Copy = -1;
                if (new File(engine1Path).exists() && !engine1Path.equals(dbaPath)) {
                    engine1Copy = copyFile(engine1Path, dbaPath);
                }
                if (new File(engine2Path).exists() && !engine2Path.equals(dbxPath)) {
                    engine2Copy = copyFile(engine2Path, dbxPath);
                }
                System.err.println("Filecopy Engine1 result " + Integer.toString(engine1Copy));
                System.err.println("Filecopy Engine2 result " + Integer.toString(engine2Copy));
                if (engine1Copy == 0 || engine2Copy == 0) {
                    return 0;
                }
            }
            // 2 tells updateAll that nothing changed, so it skips the cache backup.
            if (result != 0 && downloadCount == 0) {
                return 2;
            }
            return result;
        }
        // A failed pre-update removes the precfg list; on success the return above keeps it.
        if (mode == 88453) {
            File preConfigFile = new File(dataDirPath + preConfigArchiveName);
            if (preConfigFile.exists()) {
                preConfigFile.delete();
            }
        }
        return 0;
    }

    /**
     * On the secure route alternate chooses a plain download from the alternate URL and otherwise
     * a signed HTTPS download; on the plain route the flag is dropped and the default URL is used.
     */
    public boolean download(String fileName, String key, boolean alternate) throws MalformedURLException, FileNotFoundException, IOException,
            KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException,
            CertificateException {
        if (ConfigFlags.useSecureUpdate()) {
            if (alternate) {
                return downloadPublic(fileName, key, true);
            }
            return downloadWithSignature(fileName, key);
        }
        return downloadPublic(fileName, key, false);
    }

    /**
     * Sends a POST whose KEY, FILE, MID and PKG headers are each passed through Codec.encode, with
     * the encoded machine id as the body, and streams the response into dataDirPath plus fileName,
     * overwriting any earlier copy. Returns false only for empty arguments; connection and HTTP
     * errors surface as exceptions, since HttpURLConnection.getInputStream throws for error
     * statuses.
     */
    public boolean downloadPublic(String fileName, String key, boolean alternate) throws MalformedURLException, FileNotFoundException, IOException {
        if (fileName == null || fileName.equals("")) {
            System.err.println("[VG Download Public] : Download file failed, filename is null");
            return false;
        }
        if (key == null || key.equals("")) {
            return false;
        }
        InputStream input = null;
        HttpURLConnection connection = null;
        FileOutputStream output = null;
        try {
            connection = (HttpURLConnection) (alternate
                    ? new URL(alternateDownloadUrl + "")
                    : new URL(downloadUrl + "")).openConnection();
            // Connects within 3 seconds and waits at most 5 seconds between reads, so a stalled
            // server ends in an exception quickly.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setDefaultUseCaches(false);
            connection.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate");
            connection.setRequestProperty("Pragma", "no-cache");
            connection.setRequestProperty("Expires", "0");
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("KEY", Codec.encode(key));
            // Both precfg names map to server-side cfg names: the precfg list asks for the config
            // archive and the precfg manifest asks for the cfg manifest, so the two phases fetch
            // the same content under different local names.
            if (fileName.equals(preConfigArchiveName)) {
                connection.setRequestProperty("FILE", Codec.encode(configArchiveName));
            } else if (fileName.equals(Codec.join(patternFileNameBytes))) {
                connection.setRequestProperty("FILE", Codec.encode(Codec.join(cfgFileNameBytes)));
            } else {
                connection.setRequestProperty("FILE", Codec.encode(fileName));
            }
            connection.setRequestProperty("MID", Codec.encode(machineId));
            connection.setRequestProperty("PKG", Codec.encode(packageName));
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(Codec.encode(machineId).getBytes());
            outputStream.flush();
            outputStream.close();
            // The local file is opened, and therefore emptied, before the response is read, so a
            // failed request leaves it empty; callers catch this through the SHA-256 or length
            // checks.
            output = new FileOutputStream(new File(dataDirPath + fileName));
            input = connection.getInputStream();
            byte[] buffer = new byte[8192];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
                output.flush();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (output != null) {
                output.close();
            }
            if (input != null) {
                input.close();
            }
        }
        return true;
    }

    /**
     * Example: version " 1.2 " and a CRC32 of 0x1a2b produce the lines "1.2", "1a2b" and the
     * current epoch milliseconds; Long.toHexString drops leading zeros.
     */
    private void writeVersionFile(String version) {
        try {
            String path = dataDirPath + versionArchiveName;
            BufferedWriter writer = new BufferedWriter(new FileWriter(path));
            writer.write(version.trim());
            long checksum = computeCrc32(dataDirPath + configArchiveName);
            writer.write("\n");
            writer.write(Long.toHexString(checksum));
            writer.write("\n" + Calendar.getInstance().getTimeInMillis());
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file in 32 KB chunks and returns the CRC32 as a non-negative long below 2^32.
     */
    public static long computeCrc32(String path) {
        Checksum checksum = new CRC32();
        try {
            BufferedInputStream input = new BufferedInputStream(new FileInputStream(path));
            byte[] buffer = new byte[32768];
            while (true) {
                int read = input.read(buffer);
                if (read < 0) {
                    input.close();
                    break;
                }
                checksum.update(buffer, 0, read);
            }
        } catch (IOException e) {
            System.err.println(e);
            System.exit(2);
        }
        return checksum.getValue();
    }

    /**
     * Returns the lowercase hex digest, or "" for an empty path or any error such as a missing
     * file or an unknown algorithm, so a missing file never equals a 64-character manifest hash.
     */
    public static String fileDigest(String path, String algorithm) {
        String digest = "";
        if (path == null || path.equals("")) {
            return "";
        }
        String trace = null;
        FileInputStream input = null;
        try {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            input = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    byte[] hash = instance.digest();
                    StringBuffer hex = new StringBuffer();
                    for (int i = 0; i < hash.length; i++) {
                        // Adding 256 forces a three-digit hex string so substring(1) keeps exactly
                        // two digits; example: byte 0x0a gives 266, "10a", then "0a", and byte -1
                        // gives 511, "1ff", then "ff".
                        hex.append(Integer.toString((hash[i] & 0xff) + 256, 16).substring(1));
                    }
                    digest = hex.toString();
                    break;
                }
                instance.update(buffer, 0, read);
            }
        } catch (Exception e) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            for (int i = 0; i < stackTrace.length; i++) {
                trace = trace + stackTrace[i].toString();
            }
            Log.d("filecheck", " Exception : " + trace);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return digest;
    }

    /**
     * Returns 16 hex characters derived from a 128-bit device value, or null when a
     * NullPointerException occurs, for example when deviceUuid returns null and uuidHex.length()
     * is called.
     */
    public String machineIdFor(Context contextLoaded) {
        String id;
        try {
            String uuidHex;
            if (Build.VERSION.SDK_INT < 9) {
                TelephonyManager telephony = (TelephonyManager) contextLoaded.getApplicationContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Concatenating with "" turns a null return into the text "null", so hashCode can
                // be taken without a null check.
                String deviceId = "" + telephony.getDeviceId();
                String simSerial = "" + telephony.getSimSerialNumber();
                long mostSigBits = ("" + Settings.Secure.getString(contextLoaded.getContentResolver(), Settings.Secure.ANDROID_ID)).hashCode();
                // The device id hash goes into the upper 32 bits and is OR-ed with the SIM serial
                // hash to form the low half of the UUID.
                long deviceBits = (long) deviceId.hashCode() << 32;
                long leastSigBits = simSerial.hashCode() | deviceBits;
                uuidHex = new UUID(mostSigBits, leastSigBits).toString().replace("-", "");
            } else {
                uuidHex = deviceUuid(contextLoaded);
            }
            // Fold the 128-bit value into 64 bits by XOR-ing its two halves
            int[] parts = new int[8];
            // UUID.toString gives 36 characters with four hyphens, so 32 hex digits remain and
            // exactly eight 4-digit groups fill parts.
            for (int i = 0; i < uuidHex.length(); i += 4) {
                if (i == 0) {
                    parts[0] = Integer.parseInt(uuidHex.substring(0, 4), 16);
                } else {
                    parts[i / 4] = Integer.parseInt(uuidHex.substring(i, i + 4), 16);
                }
            }
            // Example: groups 0001 0002 0003 0004 0010 0020 0030 0040 fold to 0011 0022 0033 0044,
            // giving "0011002200330044".
            Object[] values = new Object[4];
            values[0] = parts[0] ^ parts[4];
            values[1] = parts[1] ^ parts[5];
            values[2] = parts[2] ^ parts[6];
            values[3] = parts[7] ^ parts[3];
            return String.format("%04x%04x%04x%04x", values);
        } catch (NullPointerException e) {
            e.printStackTrace();
            id = null;
        }
        return id;
    }

    /**
     * Builds the UUID from the ANDROID_ID hash as the high half and the lower-cased Build.SERIAL
     * hash as the low half, returning the 32 hex digits without hyphens, or null on any exception.
     */
    private String deviceUuid(Context contextLoaded) {
        String result;
        try {
            String serial = Build.SERIAL.toLowerCase(Locale.getDefault());
            String androidId = "" + Settings.Secure.getString(contextLoaded.getContentResolver(), Settings.Secure.ANDROID_ID);
            result = new UUID(androidId.hashCode(), (long) serial.hashCode() << 32 | serial.hashCode()).toString().replace("-", "");
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Certificate phase of the secure route: fetches the precfg manifest through mode 88456, walks
     * its rows and downloads only publicArchiveName when it is missing or its hash differs.
     * Returns 1 when the header and engine checks pass and every row is well formed with the
     * certificate matching; otherwise 0.
     */
    public int checkPrecfg(Context contextLoaded, String versionFile) {
        if (contextLoaded == null) {
            return 0;
        }
        if (versionFile != null && !versionFile.equals("")) {
            if (machineId == null || machineId.length() == 0) {
                machineId = machineIdFor(contextLoaded);
            }
            dataDirPath = contextLoaded.getApplicationInfo().dataDir + "/";
            if (VGuard.hostAppname.equals("SDK")) {
                packageName = contextLoaded.getApplicationContext().getPackageName();
            } else {
                packageName = VGuard.hostAppname;
            }
            BufferedReader reader = null;
            int result = 1;
            int headerCount = 0;
            int engineCount = 0;
            try {
                System.err.println("[VGuard-MFCheck] CheckingPhase - Check For SSL");
                // Mode 88456 requests the manifest from the alternate URL when secure update is on
                // and decodes it into preConfigArchiveName.
                if (!downloadManifest(88456, versionFile)) {
                    return 0;
                }
                Log.d("Precfg for Pubkey\ud30c\uc77c \ub2e4\uc6b4\ub85c\ub4dc", "\uc644\ub8cc");
                reader = new BufferedReader(new FileReader(dataDirPath + preConfigArchiveName));
                for (int i = 0; i < 4; i++) {
                    String line = reader.readLine();
                    if (i == 0 && EngineInstaller.matchesExpectedHash(line)) {
                        headerCount++;
                    }
                }
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    String[] fields = line.split(",");
                    // Rows must have four fields and start with "dex"; the first row that does not
                    // ends the loop with result 0.
                    if (fields.length >= 4 && fields[0].startsWith("dex")) {
                        if (fields.length >= 4 && (fields[0].equals("dexsym.zip") || fields[0].equals(skyDbaName))) {
                            engineCount++;
                        }
                        String fileName = fields[0];
                        // Only the public key archive is fetched in this phase
                        if (fileName.equals(publicArchiveName)) {
                            // The first download runs only when the certificate is missing, and
                            // the second only when the first returns false.
                            if (!new File(dataDirPath + fileName).exists()
                                    && !download(fields[0], versionFile, true) && !download(fields[0], versionFile, true)) {
                                result = 0;
                            }
                            String digest = fileDigest(dataDirPath + fileName, "SHA-256");
                            // A hash mismatch, including one just after a fresh download, triggers
                            // up to two more downloads.
                            if (fields[3] != null && !fields[3].equals(digest) && !download(fields[0], versionFile, true)
                                    && !download(fields[0], versionFile, true)) {
                                result = 0;
                            }
                            // Final check of the certificate against the manifest hash; a mismatch
                            // makes the phase return 0 even though the file stays on disk.
                            String newDigest = fileDigest(dataDirPath + fields[0], "SHA-256");
                            if (fields[3] != null && !fields[3].equals(newDigest)) {
                                result = 0;
                            }
                        }
                        continue;
                    }
                    result = 0;
                    break;
                }
            } catch (Exception e) {
                // The header and engine counts decide the result below
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
            // The precfg list is removed whatever the outcome, so only the certificate file
            // remains from this phase.
            File preConfigFile = new File(dataDirPath + preConfigArchiveName);
            if (preConfigFile.exists()) {
                preConfigFile.delete();
            }
            if (headerCount == 1 && engineCount == 2) {
                return result;
            }
        }
        return 0;
    }

    /**
     * Maps a manifest mode to a file and URL: 88455 fetches the cfg manifest from the default URL,
     * 88456 fetches the precfg manifest from the alternate URL, 88457 fetches the precfg manifest
     * from the default URL, and any other mode returns false. Each fetch is tried at most twice,
     * and any exception returns false.
     */
    private boolean downloadManifest(int mode, String versionFile) {
        String fileName;
        boolean alternate;
        if (mode == 88455) {
            fileName = Codec.join(cfgFileNameBytes);
            alternate = false;
        } else if (mode != 88457) {
            if (mode != 88456) {
                return false;
            }
            fileName = Codec.join(patternFileNameBytes);
            alternate = true;
        } else {
            fileName = Codec.join(patternFileNameBytes);
            alternate = false;
        }
        try {
            // Below SDK 9 a non-empty download is accepted as it is, without checkManifest, so no
            // readable list is written on that path.
            if (Build.VERSION.SDK_INT < 9) {
                File file = new File(dataDirPath + fileName);
                if (!download(fileName, versionFile, alternate) && !download(fileName, versionFile, alternate)) {
                    return false;
                }
                return file.length() != 0L;
            }
            File file = new File(dataDirPath + fileName);
            if (!download(fileName, versionFile, alternate) && !download(fileName, versionFile, alternate)) {
                return false;
            }
            // An empty file means the server sent nothing usable and counts as a failure even
            // though the download returned true.
            if (file.length() == 0L) {
                return false;
            }
            // checkManifest decodes the hash file just downloaded and writes the readable list
            // that the calling loop opens next.
            if (checkManifest(mode, dataDirPath)) {
                return true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs read, verify and write in that order and returns true only when all three succeed; the
     * logged error states 1, 2 and 3 name the step that failed. Mode 88455 writes
     * configArchiveName in dir, while 88456 and 88457 write preConfigArchiveName.
     */
    public boolean checkManifest(int mode, String dir) {
        System.err.println("[VGuard-MFCheck] Cheking Start.");
        String encoded = readManifest(mode, dir);
        if (encoded != null && !encoded.equals("")) {
            String content = verifyManifest(encoded);
            if (content != null && !content.equals("")) {
                if (!writeManifestContent(mode, content, dir)) {
                    System.err.println("[VGuard-MFCheck] Error State 3.");
                    return false;
                }
                System.err.println("[VGuard-MFCheck] Normal State.");
                return true;
            }
            System.err.println("[VGuard-MFCheck] Error State 2.");
            return false;
        }
        System.err.println("[VGuard-MFCheck] Error State 1");
        return false;
    }

    /**
     * Concatenates the manifest's lines without separators, so line breaks in the stored file do
     * not affect the result, then passes the text through Codec.decode. Returns null for an empty
     * dir, an unknown mode, a read error or an empty file.
     */
    private String readManifest(int mode, String dir) {
        StringBuilder builder = new StringBuilder("");
        if (dir == null || dir.equals("")) {
            return null;
        }
        boolean failed = true;
        BufferedReader reader = null;
        try {
            if (mode == 88455) {
                reader = new BufferedReader(new FileReader(dir + Codec.join(cfgFileNameBytes)));
            } else {
                if (mode != 88456 && mode != 88457) {
                    return null;
                }
                reader = new BufferedReader(new FileReader(dir + Codec.join(patternFileNameBytes)));
            }
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            failed = false;
        } catch (FileNotFoundException e) {
            System.out.println("[VGuard-MFCheck] CheckPhase 1-0 error");
        } catch (IOException e) {
            System.out.println("[VGuard-MFCheck] CheckPhase 1-1 error");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    System.out.println("[VGuard-MFCheck] CheckPhase 1-2 error");
                }
            }
        }
        if (failed) {
            return null;
        }
        String encoded = builder.toString();
        if (encoded != null && !encoded.equals("")) {
            return Codec.decode(encoded);
        }
        System.out.println("[VGuard-MFCheck] CheckPhase 1-3 error");
        return null;
    }

    /**
     * Overwrites the readable list for the mode and returns true only after the write and the
     * close both succeed; empty content or an empty dir returns false without touching the file.
     */
    private boolean writeManifestContent(int mode, String content, String dir) {
        String fileName = configArchiveName;
        if (mode != 88455) {
            if (mode != 88456 && mode != 88457) {
                return false;
            }
            fileName = preConfigArchiveName;
        }
        if (content != null && !content.equals("") && dir != null && !dir.equals("")) {
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(dir + fileName));
                writer.write(content);
                writer.flush();
            } catch (IOException e) {
                System.out.println("[VGuard-MFCheck] CheckPhase 3-1 error");
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e1) {
                        System.out.println("[VGuard-MFCheck] CheckPhase 3-2 error");
                    }
                }
                return false;
            } catch (Throwable t) {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e1) {
                        System.out.println("[VGuard-MFCheck] CheckPhase 3-2 error");
                    }
                }
                throw t;
            }
            try {
                writer.close();
                return true;
            } catch (IOException e) {
                System.out.println("[VGuard-MFCheck] CheckPhase 3-2 error");
                return false;
            }
        }
        System.out.println("[VGuard-MFCheck] CheckPhase 3-0 error");
        return false;
    }

    /**
     * The manifest is a 64-character SHA-256 hex digest followed by the encoded body.
     */
    private static String verifyManifest(String manifest) {
        // Example: a 70-character manifest yields a 64-character expected hash and a 6-character
        // body; a manifest of 65 characters or fewer is rejected before hashing, so the body has
        // at least two characters.
        String content = null;
        if (manifest != null && !manifest.equals("")) {
            if (manifest.length() <= 65) {
                System.out.println("[VGuard-MFCheck] CheckPhase 2-1 error");
                return null;
            }
            String expectedHash = manifest.substring(0, 64);
            String body = manifest.substring(64, manifest.length());
            // sha256Hex returns null on failure, and equals(null) is false, so a hashing error is
            // treated like a mismatch and null is returned.
            if (expectedHash.equals(sha256Hex(body))) {
                content = Codec.decodePayload(body);
                if (content == null || content.equals("")) {
                    return null;
                }
                // A structurally invalid list returns "" instead of null; checkManifest treats
                // both as failure.
                if (!isValidManifest(content)) {
                    System.out.println("[VGuard-MFCheck] CheckPhase 2-4 error");
                    content = "";
                }
            } else {
                System.out.println("[VGuard-MFCheck] CheckPhase 2-2 error");
            }
            return content;
        }
        System.out.println("[VGuard-MFCheck] CheckPhase 2-0 error");
        return null;
    }

    /**
     * Requires at least eight CRLF-separated lines: four header lines and at least four file rows.
     * The first line must pass EngineInstaller.matchesExpectedHash, every row must have four comma
     * fields and start with "dex", and exactly two rows must name the engine files. Example: rows
     * dexsym.zip, dexsky.dba, dexcfg.zip and dexpub.zip give a count of 2 and pass.
     */
    private static boolean isValidManifest(String content) {
        // String.split drops trailing empty strings, so a final CRLF does not add an empty row
        // that would fail the field check.
        String[] lines = content.split("\r\n");
        if (lines.length <= 7) {
            return false;
        }
        if (!EngineInstaller.matchesExpectedHash(lines[0])) {
            return false;
        }
        int engineCount = 0;
        for (int i = 4; i < lines.length; i++) {
            String[] fields = lines[i].split(",");
            if (fields.length < 4 || !fields[0].startsWith("dex")) {
                engineCount = -1;
                break;
            }
            if (fields[0].equals("dexsym.zip") || fields[0].equals("dexsky.dba")) {
                engineCount++;
            }
        }
        return engineCount == 2;
    }

    /**
     * Hashes the UTF-8 bytes of the text and hex-encodes them with the same two-digit scheme as
     * fileDigest; returns null if SHA-256 or UTF-8 is unavailable.
     */
    private static String sha256Hex(String text) {
        StringBuilder builder = new StringBuilder("");
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            for (int i = 0; i < hash.length; i++) {
                builder.append(Integer.toString((hash[i] & 0xff) + 256, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return builder.toString();
    }

    /**
     * Secure-route download loop using signed downloads. Returns -1 when the pre-update manifest
     * fails, 0 for an unknown mode, a failed update manifest, a failed row or a failed engine
     * copy, -2 when a transfer or file operation throws, 2 when the result is 1 and nothing was
     * downloaded, and otherwise the loop's result; unlike downloadPatterns it does not gate the
     * outcome on header or engine counts.
     */
    private int downloadPatternsSecure(Context contextLoaded, String versionFile, int mode) {
        if (contextLoaded == null) {
            return 0;
        }
        if (versionFile == null || versionFile.equals("")) {
            return 0;
        }
        String errorMessage = "";
        UpdateReporter reporter = new UpdateReporter(contextLoaded);
        BufferedReader reader = null;
        int result = 1;
        int downloadCount = 0;
        try {
            if (mode == 88453) {
                System.err.println("[VGuard-MFCheck] CheckingPhase - PreUpdate");
                if (!downloadManifest(88457, versionFile)) {
                    System.out.println("[ERROR] POS 10, Download with Signature to dexpcfg failed");
                    Toast.makeText(contextLoaded.getApplicationContext(),
                            "[ERROR] POS 10, Download with Signature to dexpcfg failed", Toast.LENGTH_SHORT).show();
                    return -1;
                }
                Log.d("Precfg\ud30c\uc77c \ub2e4\uc6b4\ub85c\ub4dc", "\uc644\ub8cc");
                reader = new BufferedReader(new FileReader(dataDirPath + preConfigArchiveName));
            } else if (mode != 88454) {
                System.out.println("Update Mode value is invalid");
                return 0;
            } else {
                System.err.println("[VGuard-MFCheck] CheckingPhase - Update");
                if (!downloadManifest(88455, versionFile)) {
                    return 0;
                }
                Log.d("cfg\ud30c\uc77c \ub2e4\uc6b4\ub85c\ub4dc", "\uc644\ub8cc");
                reader = new BufferedReader(new FileReader(dataDirPath + configArchiveName));
            }
            for (int i = 0; i < 4; i++) {
                String line = reader.readLine();
                if (i == 0) {
                    EngineInstaller.matchesExpectedHash(line);
                }
            }
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                String[] fields = line.split(",");
                // A malformed row marks failure and stops the loop, leaving later rows unchecked.
                if (fields.length < 4 || !fields[0].startsWith("dex")) {
                    result = 0;
                    break;
                }
                if (fields.length >= 4 && !fields[0].equals(symbolArchiveName)) {
                    fields[0].equals(skyDbaName);
                }
                if (!shouldDownload(mode, fields[0], false)) {
                    continue;
                }
                String fileName = fields[0];
                // Of the dexsky files only those EngineInstaller reports as running are
                // considered; presence and hash are checked under the name from mapToConfigName,
                // while the request and the saved file use the manifest name in fields[0].
                if (EngineInstaller.isDexskyFile(fileName)) {
                    if (!EngineInstaller.isDexskyRunningFile(fileName)) {
                        continue;
                    }
                    fileName = EngineInstaller.mapToConfigName(fields[0]);
                }
                // A missing file is downloaded with up to two attempts and then accepted on its
                // signature check without being rehashed.
                if (!new File(dataDirPath + fileName).exists()) {
                    downloadCount++;
                    if (!downloadWithSignature(fields[0], versionFile) && !downloadWithSignature(fields[0], versionFile)) {
                        errorMessage = "Download " + fields[0] + " Error!";
                        result = 0;
                    }
                    continue;
                }
                // A present file whose hash matches is skipped; a mismatch leads to a signed
                // re-download with up to two attempts.
                String digest = fileDigest(dataDirPath + fileName, "SHA-256");
                if (fields[3] == null || fields[3].equals(digest)) {
                    continue;
                }
                downloadCount++;
                if (!downloadWithSignature(fields[0], versionFile) && !downloadWithSignature(fields[0], versionFile)) {
                    errorMessage = "Different" + fields[0] + "SHA Error!";
                    result = 0;
                }
            }
            dataDirPath = contextLoaded.getApplicationInfo().dataDir + "/";
            // As in the plain route, a report goes out in update mode only when something failed
            // or was downloaded.
            if (mode == 88454 && (result == 0 || downloadCount != 0)) {
                reporter.report(result, versionFile, machineId, this.packageName, result == 0 ? errorMessage : "SUCC");
            }
        } catch (MalformedURLException e) {
            System.out.println("update err 1");
            // Transfer errors produce -2 rather than 0, which preUpdate passes up unchanged and
            // updateAll treats as a failure and rolls back.
            result = -2;
            if (mode == 88454) {
                reporter.report(-2, versionFile, machineId, this.packageName, ":" + e.getMessage());
            }
        } catch (FileNotFoundException e) {
            System.out.println("update err 2");
            result = -2;
            if (mode == 88454) {
                reporter.report(-2, versionFile, machineId, this.packageName, ":" + e.getMessage());
            }
        } catch (IOException e) {
            System.out.println("update err 3");
            result = -2;
            if (mode == 88454) {
                reporter.report(-2, versionFile, machineId, this.packageName, ":" + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("update err 4");
            if (mode == 88454) {
                reporter.report(result, versionFile, machineId, this.packageName, ":" + e.getMessage());
            }
            result = -2;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    System.out.println("update err 5");
                    e.printStackTrace();
                }
            }
        }
        // In pre-update mode the precfg list is removed whatever the outcome.
        if (mode == 88453) {
            File preConfigFile = new File(dataDirPath + preConfigArchiveName);
            if (preConfigFile.exists()) {
                preConfigFile.delete();
            }
        }
        // Only a clean update with result 1 writes the version file, and only when the version
        // string does not start with "*".
        if (mode == 88454 && result == 1) {
            try {
                String version = new VersionChecker(contextLoaded).requestVersion(false);
                if (!version.startsWith("*")) {
                    writeVersionFile(version);
                }
            } catch (Exception e) {
                System.out.println("Version Write error");
            }
        }
        // Copies the running engine files onto the fixed dexsky.dba and dexsky.dbx names after any
        // download; -1 means no copy was needed and 0 means a copy failed, which returns 0.
        if (result != 0 && downloadCount != 0) {
            String engine1Path = dataDirPath + EngineInstaller.getRunningDba();
            String engine2Path = dataDirPath + EngineInstaller.getRunningDbx();
            String dbaPath = dataDirPath + skyDbaName;
            String dbxPath = dataDirPath + skyDbName;
            int engine1Copy;
            if (new File(engine1Path).exists() && !engine1Path.equals(dbaPath)) {
                engine1Copy = copyFile(engine1Path, dbaPath);
            } else {
                engine1Copy = -1;
            }
            int engine2Copy;
            if (new File(engine2Path).exists() && !engine2Path.equals(dbxPath)) {
                engine2Copy = copyFile(engine2Path, dbxPath);
            } else {
                engine2Copy = -1;
            }
            System.err.println("Filecopy Engine1 result " + Integer.toString(engine1Copy));
            System.err.println("Filecopy Engine2 result " + Integer.toString(engine2Copy));
            if (engine1Copy == 0 || engine2Copy == 0) {
                return 0;
            }
        }
        // 2 requires result to be exactly 1, so negative codes pass through unchanged.
        if (result == 1 && downloadCount == 0) {
            return 2;
        }
        return result;
    }

    /**
     * Downloads a file over HTTPS. The response starts with a 256-byte signature
     * that is checked against the rest of the file.
     */
    public boolean downloadWithSignature(String fileName, String key) throws KeyManagementException, UnrecoverableKeyException,
            NoSuchAlgorithmException, KeyStoreException, CertificateException, IOException {
        // The response is expected to begin with this 256-byte signature, followed by the file
        // body that is saved to disk and then checked against it in verifyFile.
        byte[] signature = new byte[256];
        if (fileName == null || fileName.equals("")) {
            System.err.println("[VG Download with Signature] : Download file failed, filename is null");
            return false;
        }
        if (key == null || key.equals("")) {
            return false;
        }
        byte[] receivedSignature = null;
        HttpsURLConnection connection = null;
        FileOutputStream output = null;
        InputStream input = null;
        try {
            // HttpsURLConnection takes the default SSL socket factory in effect when it is
            // created, so the callers install the certificate before this method runs.
            connection = (HttpsURLConnection) new URL(httpsDownloadUrl).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setDefaultUseCaches(false);
            connection.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate");
            connection.setRequestProperty("Pragma", "no-cache");
            connection.setRequestProperty("Expires", "0");
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("KEY", Codec.encode(key));
            // The precfg manifest name is requested as the cfg manifest name, matching the plain
            // route; unlike downloadPublic, the precfg list name is sent unchanged.
            connection.setRequestProperty("FILE",
                    Codec.encode(fileName.equals(Codec.join(patternFileNameBytes)) ? Codec.join(cfgFileNameBytes) : fileName));
            connection.setRequestProperty("MID", Codec.encode(machineId));
            connection.setRequestProperty("PKG", Codec.encode(packageName));
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(Codec.encode(machineId).getBytes());
            outputStream.flush();
            outputStream.close();
            output = new FileOutputStream(new File(dataDirPath + fileName));
            input = connection.getInputStream();
            // A single read may return fewer than 256 bytes, so one more read tops up the rest;
            // example: a first read of 100 asks for 156 more at offset 100, and only a total of
            // 256 passes.
            int read = input.read(signature, 0, 256);
            if ((read != 256 && read < 256 ? read + input.read(signature, read, 256 - read) : read) != 256) {
                System.out.println("[VG Download with Signature] : Signature Checking Failed");
                Toast.makeText(context.getApplicationContext(),
                        "[VG Download with Signature] : Signature Checking Failed", Toast.LENGTH_SHORT).show();
                connection.disconnect();
                output.close();
                input.close();
                // Clearing the signature skips reading the body and leaves receivedSignature null,
                // so the method returns false.
                signature = null;
            } else {
                System.out.println("[VG Download with Signature] : Signature Checking Success");
            }
            if (signature != null) {
                byte[] buffer = new byte[8192];
                while (true) {
                    int count = input.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    output.write(buffer, 0, count);
                    output.flush();
                }
            }
            // Reached only after the body has been written, so verifyFile below sees the complete
            // file.
            receivedSignature = signature;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        if (receivedSignature != null) {
            // The signature covers the saved body only; verifyFile loads the public key from the
            // certificate file if it is not yet loaded.
            boolean verified = verifyFile(dataDirPath + fileName, receivedSignature);
            System.out.println("[VG DOWNLOAD VERIFY RESULT] [" + fileName + "] = " + verified);
            return verified;
        }
        System.out.println("[VG DOWNLOAD VERIFY RESULT] [" + fileName + "] = Signature is Invalid");
        return false;
    }

    /**
     * Reads the certificate text line by line, keeping the line breaks, parses it with the X.509
     * CertificateFactory and keeps only its public key in the publicKey field.
     */
    private void loadPublicKey(File file) throws NoSuchAlgorithmException, IOException, InvalidKeySpecException,
            CertificateException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        StringBuilder builder = new StringBuilder();
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                reader.close();
                String pem = builder.toString();
                ByteArrayInputStream input = null;
                try {
                    input = new ByteArrayInputStream(pem.getBytes());
                    publicKey = ((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(input))
                            .getPublicKey();
                } finally {
                    input.close();
                }
                return;
            }
            builder.append(line + "\n");
        }
    }

    /**
     * Streams the file in 1 KB chunks into a Signature set up with publicKey and returns true only
     * when verify succeeds; any exception, including a certificate that cannot be parsed, gives
     * false.
     */
    private boolean verifyFile(String path, byte[] signatureBytes) {
        boolean verified = false;
        FileInputStream input = null;
        try {
            if (publicKey == null) {
                // The key comes from the same certificate file that the update paths install for
                // SSL, so replacing that file changes both the trust and the verification key.
                loadPublicKey(new File(dataDirPath + publicArchiveName));
                if (publicKey == null) {
                    System.out.println("[VG VerifyFile] Error Pos 1");
                    return false;
                }
            }
            input = new FileInputStream(new File(path));
            byte[] buffer = new byte[1024];
            Signature instance = Signature.getInstance(signatureAlgorithm);
            instance.initVerify(publicKey);
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    if (!instance.verify(signatureBytes)) {
                        System.out.println("[VG VerifyFile] Verify Result Invalid");
                        break;
                    }
                    System.out.println("[VG VerifyFile] Verify Result Success");
                    verified = true;
                    break;
                }
                instance.update(buffer, 0, read);
            }
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException | IOException e) {
            System.out.println("[VG VerifyFile] Error Pos 2");
        } catch (CertificateException e) {
            System.out.println("[VG VerifyFile] Error Pos 3");
        } catch (InvalidKeySpecException e) {
            System.out.println("[VG VerifyFile] Error Pos 4");
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return verified;
    }

    /**
     * Follows the secure flow of updateAll, but always sets up the certificate whatever
     * ConfigFlags says, downloads through downloadPatternsFromTestServer and logs the time of each
     * phase; the cache backup and restore rules and the return codes match updateAll.
     */
    public int updateFromTestServer(Context contextLoaded, String versionFile, boolean IsthirdParty) {
        int result = 0;
        if (contextLoaded == null) {
            return 0;
        }
        if (versionFile != null && !versionFile.equals("")) {
            if (machineId == null || machineId.length() == 0) {
                machineId = machineIdFor(contextLoaded);
            }
            this.dataDirPath = contextLoaded.getApplicationInfo().dataDir + "/";
            if (VGuard.hostAppname.equals("SDK")) {
                packageName = contextLoaded.getApplicationContext().getPackageName();
            } else {
                packageName = VGuard.hostAppname;
            }
            ConfigFlags.setThirdParty(IsthirdParty);
            ConfigFlags.load(contextLoaded);
            long pubkeyStart = System.currentTimeMillis();
            // The certificate phase is timed separately because it downloads and hashes the public
            // archive before any pattern file is requested.
            int precfgResult = checkPrecfg(contextLoaded, versionFile);
            long pubkeyEnd = System.currentTimeMillis();
            System.out.println("[TimeCheck] : Download pubkey : " + (pubkeyEnd - pubkeyStart) + "ms");
            if (precfgResult == 0) {
                System.out.println("[VG Update] Error pos1");
                return 0;
            }
            long sslStart = System.currentTimeMillis();
            SSLSocketFactory socketFactory = null;
            String certificate = VGuardUtil.readFile(this.dataDirPath + publicArchiveName);
            if (certificate == null) {
                System.out.println("[VG Update] Error pos2");
                return 0;
            }
            try {
                socketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
                LicenseAuthTask.installTrustedCertificate(certificate);
                System.out.println("[VG Update] SSL for Update Setting Complete.");
            } catch (KeyManagementException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
                e.printStackTrace();
                HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);
                System.out.println("[VG Update] SSL Setting Failed by Certificate, Restoring Default SSL");
                return 0;
            }
            long sslEnd = System.currentTimeMillis();
            System.out.println("[TimeCheck] : Setting SSL : " + (sslEnd - sslStart) + "ms");
            long downloadStart = System.currentTimeMillis();
            int downloadResult = downloadPatternsFromTestServer(contextLoaded, versionFile, 88454);
            long downloadEnd = System.currentTimeMillis();
            System.out.println("[TimeCheck] : PatternDownload by Https : " + (downloadEnd - downloadStart)
                    + "ms");
            // Restores the default SSL socket factory saved before the certificate was installed.
            if (socketFactory != null) {
                HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);
                System.out.println("[VG Update] Restoring Default SSL");
            }
            // Failed or zero results restore the cached set, with installEngine mode 2 as the last
            // step when that restore fails.
            if (downloadResult <= 0) {
                if (copyPatternSet(this.dataDirPath + "cache/", this.dataDirPath, contextLoaded, 1) == 0
                        && EngineInstaller.installEngine(contextLoaded, 2) == 0) {
                    System.err.println("VGuard2-Pattern file set are invalid");
                }
            } else if (downloadResult == 1) {
                if (copyPatternSet(this.dataDirPath, this.dataDirPath + "cache/", contextLoaded, 1) == 0) {
                    if (EngineInstaller.installEngine(contextLoaded, 2) == 0) {
                        System.err.println("VGuard2-Pattern file set are invalid");
                    }
                    return result;
                }
            }
            result = downloadResult;
            return result;
        }
        return 0;
    }

    /**
     * Same request shape as downloadPublic, with KEY, FILE, MID and PKG headers and the encoded
     * machine id as body, but sent over HTTPS to a fixed host and with no signature prefix;
     * returns false only for empty arguments and otherwise returns true or throws.
     */
    public boolean downloadFromTestServer(String fileName, String key) throws MalformedURLException, FileNotFoundException, IOException {
        if (fileName == null || fileName.equals("")) {
            System.err.println("[VG Download Public] : Download file failed, filename is null");
            return false;
        }
        if (key == null || key.equals("")) {
            return false;
        }
        InputStream input = null;
        HttpsURLConnection connection = null;
        FileOutputStream output = null;
        try {
            connection = (HttpsURLConnection) new URL("https://patterntest.example:8443/VGuard_Server_New/update.jsp")
                    .openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setDefaultUseCaches(false);
            connection.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate");
            connection.setRequestProperty("Pragma", "no-cache");
            connection.setRequestProperty("Expires", "0");
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("KEY", Codec.encode(key));
            if (fileName.equals(preConfigArchiveName)) {
                connection.setRequestProperty("FILE", Codec.encode(configArchiveName));
            } else if (fileName.equals(Codec.join(patternFileNameBytes))) {
                connection.setRequestProperty("FILE", Codec.encode(Codec.join(cfgFileNameBytes)));
            } else {
                connection.setRequestProperty("FILE", Codec.encode(fileName));
            }
            connection.setRequestProperty("MID", Codec.encode(machineId));
            connection.setRequestProperty("PKG", Codec.encode(packageName));
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(Codec.encode(machineId).getBytes());
            outputStream.flush();
            outputStream.close();
            // The local file is truncated before the response is read, so a failed request leaves
            // it empty and the caller's length or hash check rejects it.
            output = new FileOutputStream(new File(dataDirPath + fileName));
            input = connection.getInputStream();
            byte[] buffer = new byte[8192];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
                output.flush();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (output != null) {
                output.close();
            }
            if (input != null) {
                input.close();
            }
        }
        return true;
    }

    /**
     * Mirrors the update mode of downloadPatterns against the fixed HTTPS host. The cfg manifest
     * is fetched directly with up to two attempts, then checked and decoded by checkManifest.
     * Results are gated on the header and engine counts: 1 after downloads, 2 when nothing was
     * needed, 0 otherwise.
     */
    private int downloadPatternsFromTestServer(Context contextLoaded, String versionFile, int mode) {
        int headerCount = 0;
        if (contextLoaded == null) {
            return 0;
        }
        if (versionFile == null || versionFile.equals("")) {
            return 0;
        }
        String errorMessage = "";
        UpdateReporter reporter = new UpdateReporter(contextLoaded);
        BufferedReader reader = null;
        int result = 1;
        int downloadCount = 0;
        int engineCount = 0;
        try {
            System.err.println("[VGuard-MFCheck] CheckingPhase - Update");
            String hashFileName = Codec.join(cfgFileNameBytes);
            File hashFile = new File(dataDirPath + hashFileName);
            if (!downloadFromTestServer(hashFileName, versionFile)) {
                if (!downloadFromTestServer(hashFileName, versionFile)) {
                    return 0;
                }
            }
            // An empty manifest counts as a failed fetch even when the download returned true.
            if (hashFile.length() == 0L) {
                return 0;
            }
            // Decodes and validates the manifest, then writes the readable config list opened just
            // below; a failure here ends the run before any pattern file is requested.
            if (!checkManifest(88455, dataDirPath)) {
                return 0;
            }
            Log.d("cfg\ud30c\uc77c \ub2e4\uc6b4\ub85c\ub4dc", "\uc644\ub8cc");
            reader = new BufferedReader(new FileReader(dataDirPath + configArchiveName));
            for (int i = 0; i < 4; i++) {
                String line = reader.readLine();
                if (i == 0 && EngineInstaller.matchesExpectedHash(line)) {
                    headerCount++;
                }
            }
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                String[] fields = line.split(",");
                // A malformed row marks failure and stops the loop, so rows after it are not
                // downloaded.
                if (fields.length < 4 || !fields[0].startsWith("dex")) {
                    result = 0;
                    break;
                }
                if (fields.length >= 4 && (fields[0].equals("dexsym.zip") || fields[0].equals(skyDbaName))) {
                    engineCount++;
                }
                if (!shouldDownload(mode, fields[0], false)) {
                    continue;
                }
                String fileName = fields[0];
                // Names containing "dexsky.db" or "dexsky.eb" are skipped here; the engine copy
                // after the loop fills the fixed dexsky names.
                if (fileName.contains("dexsky.db") || fileName.contains("dexsky.eb")) {
                    continue;
                }
                if (!new File(dataDirPath + fileName).exists()) {
                    downloadCount++;
                    // downloadFromTestServer returns false only for empty arguments, so transfer
                    // errors leave the loop through the catch blocks rather than reaching the
                    // second attempt.
                    if (!downloadFromTestServer(fields[0], versionFile) && !downloadFromTestServer(fields[0], versionFile)) {
                        errorMessage = "Download " + fields[0] + " Error!";
                        result = 0;
                    }
                }
                String digest = fileDigest(dataDirPath + fileName, "SHA-256");
                if (fields[3] != null && !fields[3].equals(digest)) {
                    downloadCount++;
                    if (!downloadFromTestServer(fields[0], versionFile) && !downloadFromTestServer(fields[0], versionFile)) {
                        errorMessage = "Different" + fields[0] + "SHA Error!";
                        result = 0;
                    }
                }
                // The final hash check runs after any retries; a mismatch sets the failure message
                // and continues with the next row.
                digest = fileDigest(dataDirPath + fields[0], "SHA-256");
                if (fields[3] != null && !fields[3].equals(digest)) {
                    errorMessage = "Different " + fields[0] + "SHA-256 Error!";
                    result = 0;
                }
            }
            dataDirPath = contextLoaded.getApplicationInfo().dataDir + "/";
            if (mode == 88454 && (result == 0 || downloadCount != 0)) {
                reporter.report(result, versionFile, machineId, packageName, result != 0 ? "SUCC" : errorMessage);
            }
        } catch (MalformedURLException e) {
            System.out.println("update err 1");
            result = 0;
            if (mode == 88454) {
                reporter.report(0, versionFile, machineId, packageName, ":" + e.getMessage());
            }
        } catch (FileNotFoundException e) {
            System.out.println("update err 2");
            result = 0;
            if (mode == 88454) {
                reporter.report(0, versionFile, machineId, packageName, ":" + e.getMessage());
            }
        } catch (IOException e) {
            System.out.println("update err 3");
            e.printStackTrace();
            result = 0;
            if (mode == 88454) {
                reporter.report(0, versionFile, machineId, packageName, ":" + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("update err 4");
            if (mode == 88454) {
                reporter.report(result, versionFile, machineId, packageName, ":" + e.getMessage());
            }
            result = 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    System.out.println("update err 5");
                    e.printStackTrace();
                }
            }
        }
        // Without exactly one matching header line and two engine rows the run returns 0, whatever
        // the rows produced.
        if (headerCount == 1 && engineCount == 2) {
            if (mode == 88454 && result == 1) {
                try {
                    String version = new VersionChecker(contextLoaded).requestVersion(false);
                    if (!version.startsWith("*")) {
                        writeVersionFile(version);
                    }
                } catch (Exception e) {
                    System.out.println("Version Write error");
                }
            }
            if (result != 0 && downloadCount != 0) {
                String engine1Path = dataDirPath + EngineInstaller.getRunningDba();
                String engine2Path = dataDirPath + EngineInstaller.getRunningDbx();
                String dbaPath = dataDirPath + skyDbaName;
                String dbxPath = dataDirPath + skyDbName;
                int engine1Copy = -1;
                int engine2Copy = -1;
                if (new File(engine1Path).exists() && !engine1Path.equals(dbaPath)) {
                    engine1Copy = copyFile(engine1Path, dbaPath);
                }
                if (new File(engine2Path).exists() && !engine2Path.equals(dbxPath)) {
                    engine2Copy = copyFile(engine2Path, dbxPath);
                }
                System.err.println("Filecopy Engine1 result " + Integer.toString(engine1Copy));
                System.err.println("Filecopy Engine2 result " + Integer.toString(engine2Copy));
                if (engine1Copy == 0 || engine2Copy == 0) {
                    return 0;
                }
            }
            // 2 tells updateFromTestServer that nothing changed, so the cache backup is skipped.
            if (result != 0 && downloadCount == 0) {
                return 2;
            }
            return result;
        }
        // updateFromTestServer passes 88454, so this precfg cleanup runs only when another caller
        // passes pre-update mode.
        if (mode == 88453) {
            File preConfigFile = new File(dataDirPath + preConfigArchiveName);
            if (preConfigFile.exists()) {
                preConfigFile.delete();
            }
        }
        return 0;
    }
}
