// Stand-in for the UC game SDK's event receiver: events reach its methods marked with @Subscribe.
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
