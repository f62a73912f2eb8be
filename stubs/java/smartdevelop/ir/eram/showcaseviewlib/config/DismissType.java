// Stand-in for the showcase library (com.github.mreram:showcaseview, JitPack only, not served
// here). Which tap dismisses a guide: outside the message, anywhere, on the target, on the
// message, or outside both the target and the message.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    outside, anywhere, targetView, selfView, outsideTargetAndMessage
}
