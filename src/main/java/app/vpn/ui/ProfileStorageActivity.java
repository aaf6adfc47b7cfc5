package app.vpn.ui;

import android.os.Bundle;
import android.widget.Toast;

import app.core.CipherUtil;

import base.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.lingala.zip4j.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.StringDecoder;

public abstract class ProfileStorageActivity extends BaseActivity {
    public static String formatDuration(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        return String.format(StringDecoder.decode("", ""), totalSeconds / 3600, minutes, seconds);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    public void saveProfiles(JSONArray profiles) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(new File(getFilesDir(), StringDecoder.decode("", "")));
            fileOutputStream.write(profiles.toString().getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            showToast(e.toString());
        }
    }

    public JSONObject readConfig() {
        File file = new File(getFilesDir(), StringDecoder.decode("", ""));
        try {
            if (file.exists()) {
                ZipFile zipFile = new ZipFile(file);
                return new JSONObject(CipherUtil.decrypt(readStream(zipFile.getInputStream(zipFile.getFileHeader(StringDecoder.decode("", ""))))));
            }
            // No stored config yet: fall back to the bundled default
            return new JSONObject(CipherUtil.decrypt(StringDecoder.decode("", "")));
        } catch (Exception ignored) {
            return null;
        }
    }

    public JSONArray loadProfiles() {
        File file = new File(getFilesDir(), StringDecoder.decode("", ""));
        try {
            if (file.exists()) {
                return new JSONArray(readStream(new FileInputStream(file)));
            }
            return new JSONArray(StringDecoder.decode("", ""));
        } catch (Exception e) {
            return null;
        }
    }

    public String readStream(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            char[] buffer = new char[1024];
            while (true) {
                int read = bufferedReader.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    return sb.toString();
                }
                sb.append(buffer, 0, read);
            }
        } catch (Exception ignored) {
            return sb.toString();
        }
    }

    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }
}
