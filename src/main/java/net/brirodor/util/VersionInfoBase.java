package net.brirodor.util;

/**
 * Base of a package's version information, to obtain it or print it.
 */
public abstract class VersionInfoBase {
  /**
   * Vendor.
   */
  private final String mVendor;
  /**
   * Version.
   */
  private final String mVersion;
  /**
   * Status, such as "alpha".
   */
  private final String mStatus;
  /**
   * Creates the version information.
   * @param pVendor vendor.
   * @param pVersion version.
   * @param pStatus status.
   */
  protected VersionInfoBase(final String pVendor, final String pVersion, final String pStatus) {
    mVendor = pVendor;
    mVersion = pVersion;
    mStatus = pStatus;
  }
  /**
   * Gets the vendor.
   * @return vendor.
   */
  public String getVendor() {
    return mVendor;
  }
  /**
   * Gets the version.
   * @return version.
   */
  public String getVersion() {
    return mVersion;
  }
  /**
   * Gets the status.
   * @return status.
   */
  public String getStatus() {
    return mStatus;
  }
  /**
   * Prints the package of the concrete class, version, status and vendor to
   * standard output, one per line.
   * @param pArgs command line arguments, not used.
   */
  public void doMain(final String[] pArgs) {
    final Package lPackage = getClass().getPackage();
    String lsPackageName;
    if (lPackage != null) {
      lsPackageName = lPackage.getName();
    } else {
      final String lsClassName = getClass().getName();
      lsPackageName = lsClassName.substring(0, Math.max(lsClassName.lastIndexOf('.'), 0));
    }
    System.out.println(lsPackageName);
    System.out.println("version: " + mVersion);
    System.out.println("status: " + mStatus);
    System.out.println("vendor: " + mVendor);
  }
}
