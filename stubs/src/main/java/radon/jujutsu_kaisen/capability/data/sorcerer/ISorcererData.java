// Stand-in for the sorcery mod's ISorcererData (see README): a sorcerer's data.
package radon.jujutsu_kaisen.capability.data.sorcerer;

public interface ISorcererData {
    CursedTechnique getTechnique();

    void setTechnique(CursedTechnique technique);
}
