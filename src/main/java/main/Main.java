/*
 * Swaps one line of a boot init script: the last line of one patch file is found in init.rc and
 * every literal occurrence is replaced by the last line of a second patch file, with the result
 * written back in place. main runs both readers first because the replacement needs both static
 * fields set.
 */
package main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class Main {

    /**
     * Each holds the final line read from its patch file; it stays null if that file is empty, and
     * String.replace then throws NullPointerException.
     */
    public static String originalCamera;
    public static String portCamera;

    /**
     * Relative paths, resolved against the process working directory.
     */
    public static String initrc = "boot_port/rmdisk/init.rc";
    public static String xiaomirc = "../../repositories/patches/main/boot/camera/#XiaomiCamera.rc";
    public static String camerarc = "../../repositories/patches/main/boot/camera/#PortCamera.rc";

    public static void main(String[] args) throws IOException {
        System.out.println("Read Xiaomi Camera");
        readXiaomiCamera();
        System.out.println("Read Port Camera");
        readPortCamera();
        System.out.println("Write new Camera");
        Charset charset = StandardCharsets.UTF_8;
        Path path = Paths.get(initrc);
        // If the search text is absent, the file is rewritten unchanged.
        Files.write(path, new String(Files.readAllBytes(path), charset)
                .replace(originalCamera, portCamera).getBytes(charset));
        System.out.println("ALL DONE");
    }
    
    public static void readXiaomiCamera() throws UnsupportedEncodingException, IOException{
        File file = new File(xiaomirc);
        
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));) {
            String line;

            while ((line = br.readLine()) != null) {
                originalCamera = line;
            }
        }
    }
    
    public static void readPortCamera() throws UnsupportedEncodingException, IOException{
        File file = new File(camerarc);
        
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));) {
            String line;

            while ((line = br.readLine()) != null) {
                portCamera = line;
            }
        }
    }

}
