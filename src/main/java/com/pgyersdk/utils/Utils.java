/*
 * Collects device helpers: it captures a screenshot or a logcat dump to files whose paths come
 * from FileUtils, runs shell commands through su when that works, formats byte and CPU-frequency
 * values, checks a granted permission, matches an email pattern and writes errors to the Android
 * log. Callers reach the instance methods through the lazily created shared instance. Every catch
 * block hands the exception to its log method instead of rethrowing it. seekLogcat depends on
 * exec, which calls isRooted before every command, so each logcat attempt may start an extra su
 * process.
 */
package com.pgyersdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Shared instance, created by the first getInstance call and cleared by destroy.
     */
    private static Utils utils = null;
    private static String TAG = "Utils";

    /**
     * Builds the instance lazily; after destroy, the next call, including the ones inside the
     * catch blocks, creates a fresh one.
     */
    public static Utils getInstance() {
        if (utils == null) {
            utils = new Utils();
        }
        return utils;
    }

    public void destroy() {
        utils = null;
    }

    /**
     * Renders the window's decor view through its drawing cache and writes it as a JPEG at quality
     * 100 to the path FileUtils supplies. The path is returned whether or not the write succeeded.
     */
    @SuppressWarnings("deprecation")
    public String takeScreenShot(Activity activity) {
        String filePath = FileUtils.getInstance().getStorePicFile(activity);
        View view = activity.getWindow().getDecorView();
        // The cache has to be enabled and built before getDrawingCache returns a bitmap of the
        // current view contents.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        File imagePath = new File(filePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            getInstance().log(TAG, e);
        } catch (IOException e) {
            getInstance().log(TAG, e);
        } catch (Exception e) {
            getInstance().log(TAG, e);
        } finally {
            try {
                fos.close();
                bitmap.recycle();
            } catch (IOException e) {
                getInstance().log(TAG, e);
            } catch (Exception e) {
                getInstance().log(TAG, e);
            }
            // Destroying and disabling the cache in finally returns the view to normal drawing
            // even after a failed write.
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
        }
        return filePath;
    }

    /**
     * Dumps the current logcat buffer with timestamps into the log file from FileUtils and returns
     * that path; -d makes logcat exit once the dump is done. Up to three attempts are made:
     * copying the process output line by line, then two variants that redirect logcat output to
     * the file. A later attempt runs only while the file is missing or under 1000 bytes.
     */
    public String seekLogcat(Context mContext) {
        String filePath = FileUtils.getInstance().getStoreLogFile(mContext);
        Process process = null;
        BufferedReader reader = null;
        FileWriter fileWriter = null;
        try {
            process = exec("logcat -v time -d");
            // Uses an 8 KB read buffer; each line is written back with a newline because readLine
            // strips it.
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 8 * 1024);
            String line;
            fileWriter = new FileWriter(filePath);
            while ((line = reader.readLine()) != null) {
                fileWriter.write(line);
                fileWriter.write("\n");
            }
            fileWriter.flush();
        } catch (IOException e) {
            getInstance().log(TAG, e);
        } catch (Exception e) {
            getInstance().log(TAG, e);
        } finally {
            try {
                // The process is destroyed only after the read loop hit end of stream, so the
                // copied dump is already complete.
                if (process != null)
                    process.destroy();
                if (reader != null)
                    reader.close();
                if (fileWriter != null)
                    fileWriter.close();
            } catch (IOException e) {
                getInstance().log(TAG, e);
            } catch (Exception e) {
                getInstance().log(TAG, e);
            }
        }

        // 以下两种情况做额外处理
        // 1. 返回的 file 的 size 小于1k
        // 2. 文件未生成
        // 尝试其他命令写入
        if (!FileUtils.getInstance().exists(filePath) || FileUtils.getInstance().size(filePath) < 1000) {
            try {
                // Second attempt: the redirect is part of the command text given to exec, which
                // runs it through su on a rooted device.
                process = exec("logcat -v time -d > " + filePath);
                // Waiting before destroy() gives logcat time to write the file.
                process.waitFor();
            } catch (IOException e) {
                getInstance().log(TAG, e);
            } catch (Exception e) {
                getInstance().log(TAG, e);
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }

        // 仍未成功，再次尝试其他命令写入
        if (!FileUtils.getInstance().exists(filePath) || FileUtils.getInstance().size(filePath) < 1000) {
            try {
                // Third attempt starts a plain shell without su and feeds it the redirect command
                // on standard input.
                process = Runtime.getRuntime().exec("/system/bin/sh");
                PrintStream printStream = new PrintStream(new BufferedOutputStream(process.getOutputStream(), 8 * 1024));
                printStream.println("logcat -v time -d > " + filePath);
                // Closing stdin lets the shell exit after the command, so waitFor returns; waiting
                // before destroy() gives logcat time to write the file.
                printStream.close();
                process.waitFor();
            } catch (IOException e) {
                getInstance().log(TAG, e);
            } catch (Exception e) {
                getInstance().log(TAG, e);
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        // Returned even if all three attempts left the file absent or small.
        return filePath;
    }

    /**
     * On a rooted device, starts su, writes the command to its standard input and closes that
     * stream. Otherwise it passes cmd straight to Runtime.exec. Either way the caller gets a
     * running process and is expected to destroy it.
     */
    public Process exec(String cmd) throws IOException {
        Process process = null;
        if (isRooted()) {
            process = Runtime.getRuntime().exec("su");
            PrintStream printStream = null;
            try {
                printStream = new PrintStream(new BufferedOutputStream(process.getOutputStream(), 8 * 1024));
                printStream.println(cmd);
                printStream.flush();
            } finally {
                if (printStream != null) {
                    printStream.close();
                }
            }
        } else {
            process = Runtime.getRuntime().exec(cmd);
        }
        return process;
    }

    /**
     * Reports root only when su starts, runs echo and exit, and ends with exit status 0. Any
     * exception, including su being absent, yields false. Each call launches a new su process and
     * blocks until it ends.
     */
    public boolean isRooted() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("echo hello\n");
            // exit ends the su shell so that waitFor returns.
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            return process.exitValue() == 0;
        } catch (IOException e) {
            getInstance().log(TAG, e);
            return false;
        } catch (InterruptedException e) {
            getInstance().log(TAG, e);
            return false;
        } catch (Exception e) {
            getInstance().log(TAG, e);
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Scales by 1000 up to GB, the largest unit, and prints one decimal. For example, 999 gives
     * "999.0B", 1500 gives "1.5KB", and 5000000000000 stays in GB as "5000.0GB".
     */
    public String formatSize(long size) {
        float fSize;
        String suffix = "B";
        // Units step by 1000, not 1024. For example, 2500000 gives "2.5MB".
        if (size >= 1000) {
            suffix = "KB";
            fSize = size / 1000f;
            if (fSize >= 1000) {
                suffix = "MB";
                fSize /= 1000;
            }
            if (fSize >= 1000) {
                suffix = "GB";
                fSize /= 1000;
            }
        } else {
            fSize = size;
        }
        // The pattern always prints at least one integer digit and exactly one decimal, rounding
        // half-even. So 0 gives "0.0B" and 1250 gives "1.2KB".
        java.text.DecimalFormat df = new java.text.DecimalFormat("#0.0");
        StringBuilder resultBuffer = new StringBuilder(df.format(fSize));
        if (suffix != null)
            resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    /**
     * The input is in KHz. For example, 1800000 gives "1.8GHz".
     */
    public String formatCpuSize(long size) {
        // Uses the same 1000-step scaling as formatSize, with THz as the top unit; a value under
        // 1000, such as 800, stays in KHz as "800.0KHz".
        float fSize;
        String suffix = "KHz";
        if (size >= 1000) {
            suffix = "MHz";
            fSize = size / 1000f;
            if (fSize >= 1000) {
                suffix = "GHz";
                fSize /= 1000;
            }
            if (fSize >= 1000) {
                suffix = "THz";
                fSize /= 1000;
            }
        } else {
            fSize = size;
        }
        java.text.DecimalFormat df = new java.text.DecimalFormat("#0.0");
        StringBuilder resultBuffer = new StringBuilder(df.format(fSize));
        if (suffix != null)
            resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    /**
     * Asks PackageManager whether the named permission is granted to this app's own package; an
     * exception from the lookup is logged and yields false.
     */
    public boolean checkPermission(Context mContext, String permission) {
        boolean result = false;
        try {
            PackageManager pm = mContext.getPackageManager();

            if (pm.checkPermission(permission, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            getInstance().log(TAG, e);
        }
        return result;
    }

    public static boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * Writes the exception's full stack trace at error level under the given tag; plain messages
     * below also go out at error level.
     */
    public void log(String tag, Exception exception) {
        Log.e(tag, Log.getStackTraceString(exception));
    }

    public void log(String tag, String message) {
        Log.e(tag, message);
    }
}
