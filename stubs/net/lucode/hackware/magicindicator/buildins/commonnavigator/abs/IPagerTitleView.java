// Stand-in for MagicIndicator's tab title interface (net.lucode.hackware.magicindicator): a view
// told when its tab becomes selected or stops being selected.
package net.lucode.hackware.magicindicator.b.a.a;

public interface d {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
