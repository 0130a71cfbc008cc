package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

import org.dalnovan.common.presentation.AdminPresentationClass;

/**
 * All defaults are no-ops: getters return null and setters discard the value.
 */
@AdminPresentationClass
public interface Contents extends Serializable {

    default String getTitle() {
        return null;
    }

    default void setTitle(String title) {

    }

    /**
     * 컨텐츠 내용
     *
     * @return content 내용 값
     */
    default String getContent() {
        return null;
    }


    default void setContent(String content) {

    }

    /**
     * 해시태그 Content 와 별도로 해시태그 데이터를 관리한다.
     *
     * @return tags
     */
    default String getTags() {
        // Tags are a separate value from getContent; nothing here derives them from the content.
        return null;
    }

    default void setTags(String tags) {

    }
}
