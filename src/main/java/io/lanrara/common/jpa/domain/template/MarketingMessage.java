package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

public interface MarketingMessage extends Serializable {
    /**
     * 상품 마케팅 메세지
     *
     * @return marketingMessage
     */
    default String getMarketingMessage() {
        return null;
    }

    default void setMarketingMessage(String marketingMessage) {

    }

    /**
     * 상품 마케팅 링크
     *
     * @return marketingLink
     */
    default String getMarketingLink() {
        return null;
    }

    default void setMarketingLink(String marketingLink) {

    }
}
