/* Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator) used by this app: the mark under the selected tab (the app draws none). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
