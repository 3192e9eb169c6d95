// Stand-in for Mine Mine no Mi's IHakiData: haki overuse.
package xyz.pixelatedw.mineminenomi.data.entity.haki;

public interface IHakiData {
    void setHakiOveruse(int overuse);
    int getHakiOveruse();
}
