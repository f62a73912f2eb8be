// Stand-in for the showcase library (com.github.mreram:showcaseview, JitPack only, not served
// here). Where the message box goes: next to the target (auto) or centred across the screen.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity {
    auto, center
}
