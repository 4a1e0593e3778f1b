/*
 * Writes the connection and user settings read from BaseInfo's static getters into an INI-style
 * file at a given path, replacing any earlier file, and separately makes sure a file exists at a
 * path. Both methods report a null path or an I/O failure by returning false instead of throwing.
 */
package cn.bridatia.install.util;

import cn.bridatia.install.module.BaseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存配置文件到config.ini
 */
public class SetConfigIni {

    /**
     * @Method 将数据保存到config.ini
     * @return boolean
     */
    public static boolean SaveForConfigIni(String Path) {
        // 如果路径为空，返回保存失败
        if (Path == null) {
            // Only null is rejected; an empty string still reaches new File.
            return false;
        }
        File file = new File(Path);
        if (!file.exists()) {
            try {
                // 文件不存在创建并写入
                file.createNewFile();
            } catch (IOException e1) {
                return false;
            }
        } else {
            try {
                // 文件存在删除重新创建，写入数据
                file.delete();
                file.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        try {
            // Append mode false truncates the file on open, so older content is replaced here as
            // well.
            FileOutputStream out = new FileOutputStream(file, false);
            StringBuffer sb = new StringBuffer();
            // The text has two sections, with a '#' comment line above each key; a null getter
            // value is written as the text "null".
            sb.append("[CONNECT]" + "\n");
            sb.append("#Center ip" + "\n");
            sb.append("CENTERIP=" + BaseInfo.getCenter_ip() + "\n");
            sb.append("#Center port" + "\n");
            sb.append("CENTERPORT=" + BaseInfo.getCenter_port() + "\n");
            sb.append("[BASEINFO]" + "\n");
            sb.append("#departMent" + "\n");
            sb.append("DEPTNAME=" + BaseInfo.getDepartName() + "\n");
            sb.append("#userName" + "\n");
            sb.append("USERNAME=" + BaseInfo.getUserName() + "\n");
            // UTF-8 encoding keeps non-ASCII department and user names intact.
            out.write(sb.toString().getBytes("utf-8"));
            out.close();
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * @Method 确保指定文件存在，不存在则创建
     * @return boolean
     */
    public static boolean SaveForConfiged(String Path) {
        // 如果路径为空，返回失败
        if (Path == null) {
            return false;
        }
        File file = new File(Path);
        if (!file.exists()) {
            try {
                // 文件不存在则创建
                file.createNewFile();
            } catch (IOException e1) {
                return false;
            }
        }
        // Also returns true when the file already existed, leaving its content unchanged.
        return true;
    }
}
