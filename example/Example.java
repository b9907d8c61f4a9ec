import java.util.Arrays;

import net.brirodor.config.ConfigData;
import net.brirodor.config.ConfigDataXmlHelper;
import net.brirodor.config.ConfigException;
import net.brirodor.config.ConfigItem;

/**
 * Example program: reads the items of Example.xml from the properties file
 * named as first argument and from the other arguments, then prints them.
 */
public final class Example {
  /**
   * Runs the example.
   * @param pArgs properties file name, followed by options such as "-port 9090".
   * @throws Exception if the specification cannot be read.
   */
  public static void main(final String[] pArgs) throws Exception {
    final ConfigData lConfig = ConfigDataXmlHelper.parse(
        Example.class.getResourceAsStream("Example.xml"), Example.class);
    try {
      lConfig.load(pArgs[0]);
      lConfig.parseCmdLine(Arrays.copyOfRange(pArgs, 1, pArgs.length), Example.class);
      lConfig.checkMandatoryConfigItems();
    } catch (ConfigException e) {
      System.err.println(e.getMessage());
      System.exit(1);
    }
    for (ConfigItem lItem : lConfig.getItems()) {
      System.out.println(lItem.getName() + " = " + lItem.formatValue() +
                         "  (" + lItem.getHelpMessage() + ")");
    }
  }
}
