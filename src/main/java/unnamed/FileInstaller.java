package unnamed;

import java.io.InputStream;

public final class FileInstaller {

    private FileInstaller() {
    }

    /**
     * 安装数据库文件到目标路径,默认覆盖
     *
     * @param targetFile 目标文件路径
     * @param dbName     数据库名称
     * @return 是否安装成功
     */
    public static boolean installDatabase(final String targetFile, final String dbName) {
        return installDatabase(targetFile, dbName, true);
    }

    /**
     * 拷贝输入流到目的地址的文件
     *
     * @param inputStream  输入流
     * @param destFilePath 拷贝的目的地址,文件地址
     * @param overlay      是否覆盖已有文件
     * @return 是否拷贝成功,未启用时返回false
     */
    public static boolean copyStream(final InputStream inputStream, final String destFilePath, final boolean overlay) {
        if (!RuntimeConfig.getInstance().isEnabled()) {
            return false;
        }
        return FileCopier.copyStream(inputStream, destFilePath, overlay);
    }

    /**
     * 拷贝输入流到目的地址的文件,默认覆盖
     *
     * @param inputStream  输入流
     * @param destFilePath 拷贝的目的地址,文件地址
     * @return 是否拷贝成功
     */
    public static boolean copyStream(final InputStream inputStream, final String destFilePath) {
        return copyStream(inputStream, destFilePath, true);
    }

    /**
     * 安装数据库文件到目标路径
     *
     * @param targetFile 目标文件路径
     * @param dbName     数据库名称
     * @param overlay    是否覆盖已有文件
     * @return 是否安装成功,未启用时返回false
     */
    public static boolean installDatabase(final String targetFile, final String dbName, final boolean overlay) {
        if (!RuntimeConfig.getInstance().isEnabled()) {
            return false;
        }
        String dbPath = getDatabasePath(dbName);
        return FileCopier.copyFile(dbPath, targetFile, overlay);
    }


    /**
     * 拷贝文件
     *
     * @param srcFilePath  来源的文件地址
     * @param destFilePath 拷贝的目的地址,文件地址
     * @param overlay      是否覆盖已有文件
     * @return 是否拷贝成功,未启用时返回false
     */
    public static boolean copyFile(final String srcFilePath, final String destFilePath, final boolean overlay) {
        if (!RuntimeConfig.getInstance().isEnabled()) {
            return false;
        }
        return FileCopier.copyFile(srcFilePath, destFilePath, overlay);
    }

    /***
     * 返回数据库文件路径
     *
     * @param name 数据库名称
     * @return 文件路径
     */
    public static String getDatabasePath(final String name) {
        return RuntimeConfig.getStorage().resolvePath(name);
    }

    /**
     * 拷贝文件,默认覆盖
     *
     * @param srcFilePath  来源的文件地址
     * @param destFilePath 拷贝的目的地址,文件地址
     * @return 是否拷贝成功
     */
    public static boolean copyFile(final String srcFilePath, final String destFilePath) {
        return copyFile(srcFilePath, destFilePath, true);
    }

    /**
     * 返回文件夹路径
     *
     * @return 文件夹路径
     */
    public static String getFilesDirectory() {
        return RuntimeConfig.getStorage().getFilesDir();
    }

}
