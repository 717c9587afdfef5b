/*
 * Builds a linked chain of LinkAction handlers, each created with the same Activity and with the
 * previous handler as its successor. Every add method wraps the current head in a new handler and
 * makes that new handler the head. The handler added last therefore sits at the front, and the
 * first one added sits at the end. buildChain adds the full fixed set in one sequence and returns
 * the head, while getHandler returns whatever head has been built so far. All methods share the
 * two public fields, and nothing resets handler, so the chain on one builder instance only ever
 * grows.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class HandlerChainBuilder {
    /**
     * Activity passed to every handler this builder constructs. It is set in the constructor but
     * is public and non-final, so reassigning it affects only handlers added afterwards.
     */
    public Activity         context;

    /**
     * Current head of the chain. It is null until the first add call, then always the most
     * recently created handler, which holds the previous head as its successor.
     */
    public LinkAction       handler;

    /**
     * Leaves handler null, so the first handler added gets null as its successor and ends the
     * chain.
     */
    public HandlerChainBuilder(Activity context) {
    	InstantFixClassMap.get(3126, 23939);
        this.context = context;
    }

    /**
     * Each add method follows this pattern and returns the builder so calls can be chained. On a
     * fresh builder, addAddCartHandler() makes the head an AddCartHandler with successor null. A
     * following addBrandHandler() makes a BrandHandler the head, with that AddCartHandler as its
     * successor.
     */
    public HandlerChainBuilder addAddCartHandler() {
    	InstantFixClassMap.get(3126, 23940);
        // The right side is evaluated before the field is overwritten, so the constructor receives
        // the previous head as its successor and no earlier handler is lost.
        handler = new AddCartHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addBrandHandler() {
    	InstantFixClassMap.get(3126, 23941);
        handler = new BrandHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addBrandStreetHandler() {
    	InstantFixClassMap.get(3126, 23942);
        handler = new BrandStreetHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addCardHandler() {
    	InstantFixClassMap.get(3126, 23943);
        handler = new CardHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addCartHandler() {
    	InstantFixClassMap.get(3126, 23944);
        handler = new CartHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addCategoryHandler() {
    	InstantFixClassMap.get(3126, 23945);
        handler = new CategoryHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addCloseHandler() {
    	InstantFixClassMap.get(3126, 23946);
        handler = new CloseHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addCouponListHandler() {
    	InstantFixClassMap.get(3126, 23947);
        handler = new CouponListHandler(context, handler);
        return this;
    }

    /**
     * Declared after addCouponListHandler but called in buildChain after addCouponDetail. A
     * handler's position follows the call order in buildChain, not the declaration order here.
     */
    public HandlerChainBuilder addWillInvalidCouponHandler() {
    	InstantFixClassMap.get(3126, 23948);
        handler = new WillInvalidCouponHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addCouponDetail() {
    	InstantFixClassMap.get(3126, 23949);
        handler = new CouponDetail(context, handler);
        return this;
    }

    public HandlerChainBuilder addIntegralGoods() {
    	InstantFixClassMap.get(3126, 23950);
        handler = new IntegralGoods(context, handler);
        return this;
    }

    public HandlerChainBuilder addIntegralHome() {
    	InstantFixClassMap.get(3126, 23951);
        handler = new IntegralHome(context, handler);
        return this;
    }

    public HandlerChainBuilder addIntegralPage() {
    	InstantFixClassMap.get(3126, 23952);
        handler = new IntegralPage(context, handler);
        return this;
    }

    public HandlerChainBuilder addAgentGoods() {
    	InstantFixClassMap.get(3126, 23953);
        handler = new AgentGoods(context, handler);
        return this;
    }

    public HandlerChainBuilder addGroupHome() {
    	InstantFixClassMap.get(3126, 23954);
        handler = new GroupHome(context, handler);
        return this;
    }

    public HandlerChainBuilder addHomePage() {
    	InstantFixClassMap.get(3126, 23955);
        handler = new HomePage(context, handler);
        return this;
    }

    public HandlerChainBuilder addIntegralList() {
    	InstantFixClassMap.get(3126, 23956);
        handler = new IntegralList(context, handler);
        return this;
    }

    public HandlerChainBuilder addInviteLinkAction() {
    	InstantFixClassMap.get(3126, 23957);
        handler = new InviteLinkAction(context, handler);
        return this;
    }

    public HandlerChainBuilder addWebLinkAction() {
    	InstantFixClassMap.get(3126, 23958);
        handler = new WebLinkAction(context, handler);
        return this;
    }

    public HandlerChainBuilder addLotteryLinkAction() {
    	InstantFixClassMap.get(3126, 23959);
        handler = new LotteryLinkAction(context, handler);
        return this;
    }

    public HandlerChainBuilder addMerchantLinkAction() {
    	InstantFixClassMap.get(3126, 23960);
        handler = new MerchantLinkAction(context, handler);
        return this;
    }

    public HandlerChainBuilder addMerchantStreetLinkAction() {
    	InstantFixClassMap.get(3126, 23961);
        handler = new MerchantStreetLinkAction(context, handler);
        return this;
    }

    public HandlerChainBuilder addCouponListLinkAction() {
    	InstantFixClassMap.get(3126, 23962);
        handler = new CouponListLinkAction(context, handler);
        return this;
    }

    public HandlerChainBuilder addMyIntegralLinkAction() {
    	InstantFixClassMap.get(3126, 23963);
        handler = new MyIntegralLinkAction(context, handler);
        return this;
    }

    public HandlerChainBuilder addMineHandler() {
    	InstantFixClassMap.get(3126, 23964);
        handler = new MineHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addOrderDetailHandler() {
    	InstantFixClassMap.get(3126, 23965);
        handler = new OrderDetailHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addParkingHandler() {
    	InstantFixClassMap.get(3126, 23966);
        handler = new ParkingHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addQuickShopHandler() {
    	InstantFixClassMap.get(3126, 23967);
        handler = new QuickShopHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addSecKillHandler() {
    	InstantFixClassMap.get(3126, 23968);
        handler = new SecKillHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addSignHandler() {
    	InstantFixClassMap.get(3126, 23969);
        handler = new SignHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addAllCategoryHandler() {
    	InstantFixClassMap.get(3126, 23970);
        handler = new AllCategoryHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addStoreOrderHandler() {
    	InstantFixClassMap.get(3126, 23971);
        handler = new StoreOrderHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addStoreHandler() {
    	InstantFixClassMap.get(3126, 23972);
        handler = new StoreHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addThemeHandler() {
    	InstantFixClassMap.get(3126, 23973);
        handler = new ThemeHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addInterfaceHandler() {
    	InstantFixClassMap.get(3126, 23974);
        handler = new InterfaceHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addWifiHandler() {
    	InstantFixClassMap.get(3126, 23975);
        handler = new WifiHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addGenericLinkHandler() {
    	InstantFixClassMap.get(3126, 23976);
        handler = new GenericLinkHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addWalletHandler() {
    	InstantFixClassMap.get(3126, 23977);
        handler = new WalletHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addExCoupon() {
    	InstantFixClassMap.get(3126, 23978);
        handler = new ExCoupon(context, handler);
        return this;
    }

    public HandlerChainBuilder addFreeTax() {
    	InstantFixClassMap.get(3126, 23979);
        handler = new FreeTax(context, handler);
        return this;
    }

    public HandlerChainBuilder addWalletCodeHandler() {
    	InstantFixClassMap.get(3126, 23980);
        handler = new WalletCodeHandler(context, handler);
        return this;
    }

    /**
     * Called in buildChain after addPrintDetailHandler and addPrintingHandler, which places it
     * nearer the head than both.
     */
    public HandlerChainBuilder addMerchantCategoryHandler() {
    	InstantFixClassMap.get(3126, 23981);
        handler = new MerchantCategoryHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addPrintingHandler() {
    	InstantFixClassMap.get(3126, 23982);
        handler = new PrintingHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addPrintDetailHandler() {
    	InstantFixClassMap.get(3126, 23983);
        handler = new PrintDetailHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addWifiPortalHandler() {
    	InstantFixClassMap.get(3126, 23984);
        handler = new WifiPortalHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addCouponGroupHandler() {
    	InstantFixClassMap.get(3126, 23985);
        handler = new CouponGroupHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addTicketHandler() {
    	InstantFixClassMap.get(3126, 23986);
        handler = new TicketHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addTicketRecordHandler() {
    	InstantFixClassMap.get(3126, 23987);
        handler = new TicketRecordHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addOnlineCouponList() {
    	InstantFixClassMap.get(3126, 23988);
        handler = new OnlineCouponList(context, handler);
        return this;
    }

    public HandlerChainBuilder addInvalidCouponListHandler() {
    	InstantFixClassMap.get(3126, 23989);
        handler = new InvalidCouponListHandler(context, handler);
        return this;
    }

    public HandlerChainBuilder addIntegralDetail() {
    	InstantFixClassMap.get(3126, 23990);
        handler = new IntegralDetail(context, handler);
        return this;
    }

    public HandlerChainBuilder addETicketHandler() {
    	InstantFixClassMap.get(3126, 23991);
        handler = new ETicketHandler(context, handler);
        return this;
    }
    
    
    /**
     * Last add method declared and last called in buildChain. Any handler added on this builder
     * after buildChain returns would sit in front of it.
     */
    public HandlerChainBuilder addEaseSharingHandler() {
    	InstantFixClassMap.get(3126, 23992);
        handler = new EaseSharingHandler(context, handler);
        return this;
    }

    /**
     * Calls each of the 53 add methods exactly once, stacking them on top of whatever handler
     * already holds. A second call on the same builder puts a complete second set in front of the
     * first rather than replacing it.
     */
    public LinkAction buildChain() {
        InstantFixClassMap.get(3126, 23993);
        // Each add both changes handler and returns this. The line breaks are only layout, since
        // every statement keeps adding to the same shared field from left to right.
        addAddCartHandler().addBrandHandler().addBrandStreetHandler();
        addCardHandler().addCartHandler().addCategoryHandler();
        addCloseHandler().addCouponListHandler().addCouponDetail();
        addWillInvalidCouponHandler().addIntegralGoods().addIntegralHome();
        addIntegralPage().addAgentGoods().addGroupHome();
        addHomePage().addIntegralList().addInviteLinkAction();
        addWebLinkAction().addLotteryLinkAction().addMerchantLinkAction();
        addMerchantStreetLinkAction().addCouponListLinkAction().addMyIntegralLinkAction();
        addMineHandler().addOrderDetailHandler().addParkingHandler();
        addQuickShopHandler().addSecKillHandler().addSignHandler();
        addAllCategoryHandler().addStoreOrderHandler().addStoreHandler();
        addThemeHandler().addInterfaceHandler().addWifiHandler();     
        addGenericLinkHandler().addWalletHandler().addExCoupon();  
        addFreeTax().addWalletCodeHandler().addPrintingHandler();  
        addPrintDetailHandler().addMerchantCategoryHandler().addWifiPortalHandler(); 
        // TicketHandler is added before TicketRecordHandler, so TicketRecordHandler sits nearer
        // the head. Their types "ticket" and "ticket_record" are compared whole, so neither claims
        // the other's links.
        addCouponGroupHandler().addTicketHandler().addTicketRecordHandler();
        // These single calls continue the same chain. Only the left-to-right, top-to-bottom call
        // order matters, not how the calls are grouped on lines.
        addOnlineCouponList();
        addInvalidCouponListHandler();
        addIntegralDetail().addETicketHandler();
        // Added last, so EaseSharingHandler becomes the head whose handleLink runs first when a
        // caller invokes the returned chain. The AddCartHandler from the first statement sits at
        // the far end.
        addEaseSharingHandler();
        // Returns the same object getHandler would now return.
        return handler;
    }

    /**
     * Returns the head without adding anything. The result is null if neither buildChain nor any
     * add method has run yet.
     */
    public LinkAction getHandler() {
        InstantFixClassMap.get(3126, 23994);
        return handler;
    }
}
